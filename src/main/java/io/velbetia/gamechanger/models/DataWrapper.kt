package io.velbetia.gamechanger.models

/** JSON envelope `{"data": ...}` of club API answers. */
data class DataWrapper<T>(val data: T)
