/*
 * Provides one shared GcApiUrlDefaults instance built with the clubhost.example domain.
 */
package io.velbetia.gamechanger.apis

object GcApiUrls : GcApiUrlDefaults("clubhost.example")
