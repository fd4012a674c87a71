/*
 * Cache-Control header names and durations in seconds: 3600 for an hour, 86400 for a day.
 */
@file:JvmName("CacheInterceptorKt")

package io.velbetia.gamechanger.commons_move_me

const val CACHE_CONTROL_HEADER = "Cache-Control"
const val CACHE_CONTROL_MAX_AGE = "max-age"
const val CACHE_CONTROL_1_HOUR = 60 * 60
const val CACHE_CONTROL_1_DAY = 60 * 60 * 24
