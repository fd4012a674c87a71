package io.velbetia.gamechanger.videos2.ui.view_holders.latest

import io.velbetia.gamechanger.videos2.ui.adapters.Videos2EventNameAdapter

/** The live-now header's list of event titles: the same list as Videos2EventNameAdapter. */
typealias LatestLiveEventsAdapter = Videos2EventNameAdapter
