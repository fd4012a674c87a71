package io.velbetia.gamechanger.models

/** JSON envelope `{"body": ...}` of club API answers. */
data class BodyWrapper<T>(val body: T? = null)
