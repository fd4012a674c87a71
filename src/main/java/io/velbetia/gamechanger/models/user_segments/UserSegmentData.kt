/*
 * Mirrors the nested JSON path to segment names with one small class per level; every level is
 * nullable, so readers must null-check each step down.
 */
package io.velbetia.gamechanger.models.user_segments

/**
 * The user's CRM segments (JSON:API): `data.relationships.segments.data[].attributes.name`, e.g.
 * "ga-matchday-attendee".
 */
data class UserSegmentData(val data: Data? = null) {

    data class Data(val relationships: Relationships? = null)

    data class Relationships(val segments: Segments? = null)

    data class Segments(val data: List<Segment>? = null)

    data class Segment(val attributes: SegmentAttributes? = null)

    data class SegmentAttributes(val name: String? = null)
}
