package io.velbetia.gamechanger.models

/** The promo API's name for a [PromoOverlay]: one list is read as the other. */
typealias PromoMessage = PromoOverlay
