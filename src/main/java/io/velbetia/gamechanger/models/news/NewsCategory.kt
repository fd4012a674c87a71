package io.velbetia.gamechanger.models.news

/** The news categories API's items, read as [io.velbetia.gamechanger.models.NewsCategory]. */
typealias NewsCategory = io.velbetia.gamechanger.models.NewsCategory
