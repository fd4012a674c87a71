/*
 * Displays a list of ImageData full screen in a ViewPager2 backed by GalleryAdapter. A page-change
 * callback keeps a "position of total" counter up to date, and the close button finishes the
 * activity. The list and the starting index come from the intent.
 */
package io.velbetia.gamechanger.news_article.news_widgets.gallery

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ActivityGalleryBinding
import io.velbetia.gamechanger.models.news.ImageData
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity

/**
 * A news gallery full screen (extra GALLERY, the images), opened at STARTING_POSITION; swiping
 * moves through the images and the counter follows.
 */
class GalleryActivity : BaseActivity() {

    private lateinit var binding: ActivityGalleryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // as? only checks that the extra is a List, not what its elements are; a missing extra
        // gives an empty pager. The adapter gets no click listener, so taps on images do nothing
        // here.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val gallery = intent.getSerializableExtra("GALLERY") as? List<ImageData> ?: emptyList()
        binding.galleryPager.adapter = GalleryAdapter(this, gallery, null)
        binding.galleryPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions are zero-based, so the third of five images shows the arguments 3 and
                // 5.
                binding.galleryCounter.text = getString(R.string.news_gallery_counter, position + 1, gallery.size)
            }
        })
        // false jumps straight to the page without animating through the pages before it; the
        // callback registered above is already in place for this selection.
        binding.galleryPager.setCurrentItem(intent.getIntExtra("STARTING_POSITION", 0), false)
        binding.galleryClose.setOnClickListener { finish() }
    }
}
