/*
 * Lists notification topics. Each topic carries a key, a label, a starting on/off flag, the id of
 * its switch view and the title of its section. The companion object finds a topic by key or by
 * switch id by scanning entries in declaration order, and TopicSection supplies the section
 * titles.
 */
package io.velbetia.gamechanger.constants

import io.velbetia.gamechanger.R
import javax.annotation.Resource

/**
 * name_ is the key that getTopic matches against; it has a trailing underscore because every enum
 * already has a name property. displayName is private, so only this enum can read it. section is
 * plain text taken from TopicSection.
 */
enum class TopicEnum(
    val name_: String,
    private val displayName: String,
    val isDefault: Boolean,
    @Resource val buttonId: Int,
    val section: String) {

    /**
     * isDefault is true for every entry except SHOOTOUT and the three member-info entries.
     */
    LINEUPS("lineups", "Lineups", true, R.id.notification_switch_lineups, TopicSection.MATCH_EVENTS),
    KICK_OFF("kick_off", "Kick Off", true, R.id.notification_switch_kick_off, TopicSection.MATCH_EVENTS),
    GOALS("goals", "Goals", true, R.id.notification_switch_goals, TopicSection.MATCH_EVENTS),
    HALF_TIME("half_time", "Half Time",true, R.id.notification_switch_half_time, TopicSection.MATCH_EVENTS),
    FULL_TIME("full_time", "Full Time",true, R.id.notification_switch_full_time, TopicSection.MATCH_EVENTS),
    EXTRA_TIME("extra_time", "Extra Time", true, R.id.notification_switch_extra_time, TopicSection.MATCH_EVENTS),
    YELLOW_CARDS("yellow_cards", "Yellow Cards",true, R.id.notification_switch_yellows, TopicSection.MATCH_EVENTS),
    RED_CARDS("red_cards", "Red Cards",true, R.id.notification_switch_reds, TopicSection.MATCH_EVENTS),
    SUBS("subs", "Substitutions",true, R.id.notification_switch_subs, TopicSection.MATCH_EVENTS),
    SHOOTOUT("shootout", "Penalty Shootout",false, R.id.notification_switch_shootout, TopicSection.MATCH_EVENTS),

    /**
     * NEWS_BREAKING shares the key breaking_news with GC_BREAKING_NEWS below. Because it is
     * declared first, it is the entry getTopic returns for that key.
     */
    NEWS_BREAKING("breaking_news", "Breaking News", true, R.id.notification_switch_news_breaking_news, TopicSection.NEWS),
    NEWS_FIRST_TEAM("first_team", "First Team", true, R.id.notification_switch_news_first_team, TopicSection.NEWS),
    NEWS_FIXTURE_DETAILS("fixture_details", "Fixture Details", true, R.id.notification_switch_news_fixture_details, TopicSection.NEWS),
    NEWS_WOMEN("women", "Women", true, R.id.notification_switch_news_womens, TopicSection.NEWS),
    NEWS_UNDER23("under_23s", "Under-23s", true, R.id.notification_switch_news_under23, TopicSection.NEWS),
    NEWS_UNDER18("under_18s", "Under-18s", true, R.id.notification_switch_news_under18, TopicSection.NEWS),
    NEWS_COMMUNITY("community", "Community", true, R.id.notification_switch_news_community, TopicSection.NEWS),

    TICKETING_ON_SALE_DATES("on_sale_dates", "On sale sales", true, R.id.notification_switch_ticketing_on_sale_dates, TopicSection.TICKETING),
    TICKETING_AWAY_MATCH("away_match_details", "Away match details", true, R.id.notification_switch_ticketing_away_match, TopicSection.TICKETING),

    VOTES_AND_POLLS("votes_and_polls", "Votes and polls", true, R.id.notification_switch_section_votes_alerts, TopicSection.VOTES),

    OFFERS_PARTNERS("partners", "Partners", true, R.id.notification_switch_offers_partners, TopicSection.OFFERS),
    OFFERS_CLUB("club_products", "Club Products", true, R.id.notification_switch_offers_club, TopicSection.OFFERS),

    COMPETITIONS("competitions", "Competitions", true, R.id.notification_switch_section_competitions_alerts, TopicSection.COMPETITIONS),

    OFFICIAL_MEMBER_INFO("official_member_info", "Official Member Info", false, R.id.notification_switch_section_official_member, TopicSection.OFFICIAL_MEMBER),
    SEASON_TICKET_HOLDER_INFO("season_ticket_holder_info", "Season Ticket Holder Info", false, R.id.notification_switch_section_season_ticket_holder, TopicSection.SEASON_TICKET_HOLDER),
    CORPORATE_MEMBER("corporate_member_info", "Corporate Member Info", false, R.id.notification_switch_section_corporate_member, TopicSection.CORPORATE_MEMBER),

    GC_BREAKING_NEWS("breaking_news", "Breaking News", true, R.id.notification_topic_breaking_news_switch, TopicSection.GC_BREAKING_NEWS),
    GC_IMPORTANT_UPDATES("important_updates", "Important News", true, R.id.notification_topic_important_updates_switch, TopicSection.GC_IMPORTANT_UPDATES),
    GC_OFFERS("offers", "Offers", true, R.id.notification_topic_offers_switch, TopicSection.GC_OFFERS),
    GC_TICKET_INFO("ticket_info", "Ticket Info", true, R.id.notification_ticket_info_switch, TopicSection.GC_TICKET_INFO);



    companion object {

        // Case-insensitive lookup by topic key; returns the first match
        @JvmStatic
        fun getTopic(name: String): TopicEnum? {
            // lowercase() ignores the device locale, so "Goals" and "GOALS" both become "goals"
            // and return GOALS. The loop stops at the first hit, so getTopic never returns
            // GC_BREAKING_NEWS.
            for (te in entries) {
                if (name.lowercase() == te.name_.lowercase()) {
                    return te
                }
            }
            // Reached when no key matches, so callers get null instead of the exception that
            // valueOf would throw.
            return null
        }


        /**
         * Returns the entry whose switch view has this id. Each entry names a different R.id, so
         * at most one can match, and an unknown id gives null.
         */
        @JvmStatic
        fun getTopicById(buttonId: Int): TopicEnum?  {
            for (te in entries) {
                if (te.buttonId == buttonId) {
                    return te
                }
            }
            return null
        }
    }


    /**
     * Section titles as string constants; entries store the text itself, not a TopicSection
     * instance.
     */
    class TopicSection(val section: String) {
        companion object {
            const val MATCH_EVENTS = "Match Events"
            const val NEWS = "News"
            const val TICKETING = "Ticketing"
            const val VOTES = "Votes"
            const val OFFERS = "Offers"
            const val COMPETITIONS = "Competitions"
            const val OFFICIAL_MEMBER = "Official Member"
            const val SEASON_TICKET_HOLDER = "Season Ticket Holder"
            const val CORPORATE_MEMBER = "Corporate Member"
            const val GC_BREAKING_NEWS = "Breaking News"
            const val GC_IMPORTANT_UPDATES = "Important Updates"
            /**
             * This value equals OFFERS, so grouping topics by section string puts GC_OFFERS
             * together with OFFERS_PARTNERS and OFFERS_CLUB.
             */
            const val GC_OFFERS = "Offers"
            const val GC_TICKET_INFO = "Ticket Info"
        }
    }
}
