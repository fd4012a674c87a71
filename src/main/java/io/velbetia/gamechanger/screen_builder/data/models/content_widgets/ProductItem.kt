/*
 * Plain holder for a product's title, image and link, each possibly null.
 */
package io.velbetia.gamechanger.screen_builder.data.models.content_widgets

data class ProductItem (
    val productTitle: String?,
    val productImage: String?,
    val productLink: String?
)
