package io.velbetia.gamechanger.models.stream_play

import java.io.Serializable

/** The live streams feed: fixtures with live video or audio. */
data class StreamPlayFeed(val streamFixtures: List<StreamFixture> = emptyList()) : Serializable
