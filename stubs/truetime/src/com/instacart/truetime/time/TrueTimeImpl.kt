/*
 * Stand-in for TrueTime (com.instacart.truetime:truetime-android), which no registry here serves.
 * The library asks NTP servers for the time and answers it from then on; here there are none, so
 * the stand-in keeps the device clock.
 */
package com.instacart.truetime.time

import java.util.Date

class TrueTimeImpl {

    /** The library starts an NTP sync in the background; the stand-in has no server to ask. */
    fun sync() {}

    /** The current time: the device clock. */
    fun now(): Date = Date()
}
