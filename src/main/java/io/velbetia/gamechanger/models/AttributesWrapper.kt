package io.velbetia.gamechanger.models

/** JSON item `{"attributes": ...}` of club API answers. */
data class AttributesWrapper<T>(val attributes: T? = null)
