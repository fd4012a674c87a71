package io.velbetia.gamechanger.ticketing.fortress.models

import java.io.Serializable

/**
 * One ticket of a product, as listed by the tickets-per-product call. The app passes these on
 * and caches them without reading any field.
 */
class FortressTicket : Serializable
