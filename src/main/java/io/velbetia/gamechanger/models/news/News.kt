package io.velbetia.gamechanger.models.news

import java.io.Serializable

/**
 * A news article of the club API. Lists give the article without [content]; the article by slug
 * gives its blocks too.
 */
class News : Serializable {
    var postID: String = ""
    var postTitle: String = ""
    var postSlug: String? = null
    var legacyPostSlug: String? = null
    var postAuthor: String? = null
    var publishedDateTime: String? = null
    var newsCategory: String? = null
    var newsCategoryID: String? = null
    var postCategory: String? = null
    var postCategoryName: String? = null
    var postCategories: List<String>? = null
    var entitlement: String? = null
    var imageData: ImageData? = null
    var listingImageData: ImageData? = null
    var featuredImageId: String? = null
    var content: List<NewsContent>? = null

    /**
     * The article header image: the full [imageData], or the smaller [listingImageData] when the
     * article has no full image.
     */
    fun getImageByScreenSize(isTablet: Boolean): ImageData? =
        if (usesSmallImage(isTablet)) listingImageData else imageData ?: listingImageData

    /**
     * True when a phone shows the smaller listing image, which is then not stretched to the
     * header's height. Tablets keep the header's height for any image.
     */
    fun usesSmallImage(isTablet: Boolean): Boolean =
        !isTablet && imageData?.key == null && listingImageData?.key != null
}
