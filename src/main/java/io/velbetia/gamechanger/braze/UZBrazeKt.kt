/*
 * Holds the log tag shared by the Braze setup code.
 */
@file:JvmName("UZBrazeKt")

package io.velbetia.gamechanger.braze

const val TAG = "UZBraze"
