/*
 * Shows a pro player's profile: onCreate reads a serialized Player and a team id from the
 * launching intent, fills the header, and builds a two-tab pager. setupHeader fills the header and
 * stores its binding and image view in fields. Two runnables that triggerAnimations posts on the
 * root view read those fields later, at 200 ms and 900 ms. The first plays a Lottie overlay on the
 * player image. The second runs animatePlayerImage, which slides and shrinks the enlarged image
 * into place and chains staggered fade-ins through fadeInView and fadeInBackground.
 * shouldShowKitButton must be set before setupHeader, because setupKitButton and the animation's
 * end action both read it.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.databinding.ActivityProPlayerProfileBinding
import io.velbetia.gamechanger.databinding.ItemPlayerHeaderProBinding
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.storyteller.EmbeddedStorytellerStoryRow
import io.velbetia.gamechanger.utils.DateUtil
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity

class ProPlayerProfileActivity : BaseActivity() {

    private lateinit var binding : ActivityProPlayerProfileBinding
    /**
     * Filled by setupHeader and read only inside the delayed runnables of triggerAnimations, which
     * skip their work while either field is still null.
     */
    private var delayedImageView: ImageView? = null
    private var delayedHeaderBinding: ItemPlayerHeaderProBinding? = null
    /**
     * True only when the player's primary retail link is non-null and non-blank; it decides both
     * whether the kit button gets a click listener and whether it fades in.
     */
    private var shouldShowKitButton: Boolean = false
    private val TAG = this::class.java.simpleName
    private var player: Player? = null
    private var topPaddingView: View? = null
    private var bottomPaddingView: View? = null

    override fun setTopPaddingView(topPaddingView: View) {
        this.topPaddingView = topPaddingView
    }

    /**
     * binding is lateinit, so calling this before onCreate inflates it throws
     * UninitializedPropertyAccessException.
     */
    override fun getTopPaddingView(): View {
        return this.binding.appBarLayout
    }

    override fun setBottomPaddingView(bottomPaddingView: View) {
        this.bottomPaddingView = bottomPaddingView
    }

    override fun getBottomPaddingView(): View {
        return this.binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setContentView and the inset handling, so every later
        // step can reach its views.
        binding = ActivityProPlayerProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBar(false)
        applyEdgeToEdgeInsets()
        Log.i(TAG, "PRO player profile activity launched")

        // The safe cast yields null when the extra is missing or of another type; the run branch
        // then only logs, and the back button is the only thing wired up.
        player = intent.getSerializableExtra("SELECTED_PLAYER") as? Player?
        val teamId = intent.getStringExtra("TEAM_ID")
        player?.let { safePlayer ->
            shouldShowKitButton = !safePlayer.playerProfileData?.primaryRetailLink.isNullOrBlank()
            setupHeader(safePlayer)
            setupViewPagerAndTabs(safePlayer, teamId)
            // The root view serves only as the Handler for the delayed animation runnables.
            triggerAnimations(binding.root)
        } ?: run {
            Log.w(TAG, "No player found in intent extras.")
        }

        binding.toolbarBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun showStorytellerStoryRow(binding: ItemPlayerHeaderProBinding,
                                        player: Player) {
        val embeddedStorytellerStoryRow = EmbeddedStorytellerStoryRow(binding.proPlayerProfileStorytellerStoryRow)

        // The row is left unconfigured when the embedded row reports it should not be shown.
        if (!embeddedStorytellerStoryRow.shouldBeVisible) return

        Log.i(TAG, "setting up storyteller story row in match centre")

        // The row is set up only when the player has an id.
        player.playerID?.let {
            embeddedStorytellerStoryRow.setupStorytellerStoryRow(it)
        }


    }

    private fun triggerAnimations(view: View) {
        // After LOTTIE_ANIMATION_DELAY (200 ms) the overlay plays whether the resource flag makes
        // it visible or invisible. On end it fades to alpha 0 over 100 ms, becomes GONE, and has
        // its alpha reset to 1 so a later showing starts opaque. The listener then removes itself,
        // so it fires only once.
        view.postDelayed({
            delayedHeaderBinding?.let { headerBinding ->
                headerBinding.playerImageLottieAnimation?.let { lottieAnimationView ->
                    if (resources.getBoolean(R.bool.pro_profiles_show_lottie_animation)) {
                        lottieAnimationView.visibility = View.VISIBLE
                    } else {
                        lottieAnimationView.visibility = View.INVISIBLE
                    }
                    lottieAnimationView.playAnimation()
                    lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            //no-op
                        }
                        override fun onAnimationEnd(animation: Animator) {
                            lottieAnimationView.clearAnimation()
                            lottieAnimationView.animate()
                                .alpha(PLAYER_IMAGE_LOTTIE_ANIMATION_ALPHA_0F)
                                .setDuration(PLAYER_IMAGE_LOTTIE_ANIMATION_DURATION_100L)
                                 .withEndAction {
                                     lottieAnimationView.visibility = View.GONE
                                     lottieAnimationView.alpha = PLAYER_IMAGE_LOTTIE_ANIMATION_ALPHA_1F
                                 }
                                .start()
                            lottieAnimationView.removeAnimatorListener(this)
                        }
                        override fun onAnimationCancel(animation: Animator) {
                            //no-op
                        }
                        override fun onAnimationRepeat(animation: Animator) {
                            //no-op
                        }
                    })
                }
            }

        }, LOTTIE_ANIMATION_DELAY)

        // Runs at 900 ms, after the Lottie overlay has had time to play; copying the fields into
        // locals lets the null check smart-cast them.
        view.postDelayed({
            val imageView = delayedImageView
            val headerBinding = delayedHeaderBinding
            if (imageView!= null && headerBinding!= null) {
                animatePlayerImage(imageView, headerBinding)
            }
        }, IMAGE_ANIMATION_DELAY)
    }

    private fun setupHeader(player: Player) {
        val squadImagePath = player.playerProfileData?.squadImageKey
        // With no squad image key the URL stays null and Glide is handed null.
        val imageUrl: String? = squadImagePath?.let { GcApiUrlsJvm.IMAGE_HANDLER_URL + it }

        val headerBinding = binding.proHeader

        delayedImageView = headerBinding.playerImage
        delayedHeaderBinding = headerBinding

        setupPlayerImage(headerBinding, imageUrl)
        populatePlayerDetails(headerBinding, player)
        setupKitButton(headerBinding)
        setupToolbar(player)
        showStorytellerStoryRow(headerBinding, player)

        player.alpha2Code?.let { alpha2Code ->
            Player.setFlagSVG(headerBinding.flagSvg, headerBinding.flagContainer, alpha2Code)
        }
        // The flag stays hidden after the SVG is set, so animatePlayerImage can fade it in after
        // the image settles.
        headerBinding.flagContainer.visibility = View.INVISIBLE
    }

    private fun setupPlayerImage(binding: ItemPlayerHeaderProBinding, imageUrl: String?) {
        val playerImage = binding.playerImage
        // Start pose for animatePlayerImage: fully opaque, shifted down by player_slide_up_offset
        // and scaled to 1.2, which the animation brings back to translationY 0 and scale 1.
        playerImage.alpha = PLAYER_IMAGE_ALPHA
        playerImage.translationY = playerImage.resources.getDimension(R.dimen.player_slide_up_offset)
        playerImage.scaleX = PLAYER_IMAGE_ALPHA_SCALE_X_1_2F
        playerImage.scaleY = PLAYER_IMAGE_ALPHA_SCALE_Y_1_2F

        Glide.with(playerImage.context)
            .load(imageUrl)
            .into(playerImage)
    }

    private fun populatePlayerDetails(
        binding: ItemPlayerHeaderProBinding,
        player: Player
    ) {

        binding.shirtNumber.text = player.shirtNumber
        binding.playerFirstName.text = player.firstName
        binding.playerLastName.text = player.surname
        binding.playerPosition.text = player.position
        binding.country.text = player.country
        // A null join date leaves the text null, so the field shows empty.
        binding.dateJoined.text = player.joinDate?.let { DateUtil.formatPlayerBioDate(this, it) }

        // Without a birth date both age views are GONE; animatePlayerImage checks dob again, so
        // they are never faded in.
        player.dob?.let { dob ->
            binding.age.text = DateUtil.calculateAge(dob).toString()
        } ?: run {
            binding.ageHeader.visibility = View.GONE
            binding.age.visibility = View.GONE
        }
    }

    private fun setupKitButton(binding: ItemPlayerHeaderProBinding) {
        // Always hidden at first; when the link exists, the end action of animatePlayerImage fades
        // the button in.
        binding.kitsButton.visibility = View.GONE

        if (shouldShowKitButton) {
            binding.kitsButton.setOnClickListener {
                val builder = CustomTabsIntent.Builder()
                builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                val customTabsIntent = builder.build()
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The link is read from the activity's player field, which onCreate set before
                // this listener can run.
                customTabsIntent.launchUrl(this, Uri.parse(player?.playerProfileData?.primaryRetailLink))
            }
        }
    }

    private fun setupToolbar(player: Player) {
        binding.toolbarTitle.text = player.surname
    }

    /**
     * Timeline: the image slides over 600 ms. At its start the name, number and position views are
     * posted with a delay of 600 - 600 = 0 ms and fade in over 300 ms. At its end the background
     * fades over 300 ms. Country, join date, age and kit button fade in after 200 ms. The flag is
     * posted at 200 ms, and fadeInView adds its default 0 ms delay.
     */
    private fun animatePlayerImage(playerImage: ImageView, headerBinding: ItemPlayerHeaderProBinding) {
        val animationViews = listOf(
            headerBinding.shirtNumber,
            headerBinding.playerFirstName,
            headerBinding.playerLastName,
            headerBinding.playerPosition)

        val detailsViews = listOf(
            headerBinding.countryHeader,
            headerBinding.country,
            headerBinding.dateJoinedHeader,
            headerBinding.dateJoined)

        val ageViews = listOf(
            headerBinding.ageHeader,
            headerBinding.age)

        val animationViewsAll =
            listOf( headerBinding.flagContainer,
                headerBinding.flagSvg,
                headerBinding.kitsButton).toMutableList()

        animationViewsAll.addAll(animationViews)
        animationViewsAll.addAll(detailsViews)

        // With a birth date the age views are hidden first, so their fade-in later is visible.
        if (player?.dob != null) ageViews.forEach { it.visibility = View.INVISIBLE }

        playerImage.animate()
            .translationY(PLAYER_IMAGE_TRANSLATION_Y)
            .scaleX(PLAYER_IMAGE_ALPHA_SCALE_X_1F)
            .scaleY(PLAYER_IMAGE_ALPHA_SCALE_Y_1F)
            .setDuration(PLAYER_IMAGE_SLIDE_DURATION)
            .withStartAction {
                animationViews.forEach { view ->
                    view.postDelayed({
                        view.visibility = View.VISIBLE
                        view.alpha = EARLY_FADED_VIEWS_ALPHA_0F
                        view.animate()
                            .alpha(EARLY_FADED_VIEWS_ALPHA_1F)
                            .setDuration(EARLY_FADED_VIEWS_DURATION_300L)
                            .start()
                    }, PLAYER_IMAGE_SLIDE_DURATION - PLAYER_IMAGE_DURATION_SUBTRACTION)
                }
            }
            .withEndAction {
                fadeInBackground(playerImage)
                detailsViews.forEach { view ->
                    fadeInView(view, FADED_IN_VIEW_DURATION) // fade in the country and join date with a delay
                }

                if (player?.dob != null) {
                    ageViews.forEach { viewAge ->
                        fadeInView(viewAge, FADED_IN_VIEW_DURATION)
                    }
                }
                if (shouldShowKitButton) {
                    fadeInView(headerBinding.kitsButton, FADED_IN_VIEW_DURATION)
                }
                headerBinding.flagContainer.postDelayed({ //Fade in the flag
                    fadeInView(headerBinding.flagContainer)
                    fadeInView(headerBinding.flagSvg)
                }, FADED_IN_VIEW_DURATION)
            }
            .start()
    }

    /**
     * Each call shows the view at alpha 0 after the delay and animates it to 1 over 300 ms; a
     * default delay of 0 still posts to the next message-queue pass.
     */
    private fun fadeInView(view: View, delay: Long = 0) {
        view.postDelayed({
            view.visibility = View.VISIBLE
            view.alpha = FADED_IN_VIEW_ALPHA_0F
            view.animate()
                .alpha(FADED_IN_VIEW_ALPHA_1F)
                .setDuration(FADED_IN_VIEW_DURATION_300L)
                .start()
        }, delay)
    }

    /**
     * Fades the background by hand about every 16 ms, using wall-clock time. Example: 150 ms
     * elapsed gives progress 150/300 = 0.5 and alpha (0.5 × 225).toInt() = 112. Progress is capped
     * at 1, so the last frame sets alpha 225 and stops reposting.
     */
    private fun fadeInBackground(playerImage: ImageView) {
        val background = ContextCompat.getDrawable(this, R.drawable.player_profile_image_background)
        background?.let { drawable ->
            drawable.alpha = FADE_IN_BACKGROUND_ALPHA
            playerImage.background = drawable
            val duration = PLAYER_IMAGE_FADE_DURATION
            val startTime = System.currentTimeMillis()
            playerImage.post(object : Runnable {
                override fun run() {
                    val elapsed = System.currentTimeMillis() - startTime
                    // Capping progress keeps alpha from going past 225 when a frame lands late.
                    val progress = (elapsed.toFloat() / duration).coerceAtMost(FADE_IN_BACKGROUND_PROGRESS_1F)
                    drawable.alpha = (progress * FADE_IN_BACKGROUND_PROGRESS_225L).toInt()
                    if (progress < FADE_IN_BACKGROUND_MAX_VALUE)
                        playerImage.postDelayed(this, 16L) // 16 ms  ~60fps
                }
            })
        }
    }

    /**
     * Swiping is turned off, so pages change only through tab taps. tabTitles is indexed by tab
     * position, so the adapter must supply no more than two pages.
     */
    private fun setupViewPagerAndTabs(player: Player, teamID: String?) {
        val adapter = PlayerProfilePagerAdapter(this, player, teamID)
        binding.viewPager.adapter = adapter
        binding.viewPager.isUserInputEnabled = false
        val tabTitles = arrayOf("About", "Stats")
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        // The font asset path comes from a string resource and is loaded once for all tabs.
        val tabFont = Typeface.createFromAsset(resources.assets, resources.getString(R.string.player_tab_font))
        val tabCount = binding.tabLayout.tabCount
        // The loop runs after attach(), because the mediator creates the tabs that getTabAt then
        // finds.
        for (i in 0 until tabCount) {
            addCustomTab(binding.tabLayout, tabTitles[i], i, tabFont)
        }
    }

    /**
     * Replaces the tab's default view with custom_sub_tab; the color selector gives its selected
     * and unselected text colors.
     */
    private fun addCustomTab(tabLayout: TabLayout, tab: String, index: Int, tabFont: Typeface) {
        val inflater = LayoutInflater.from(this)
        val tabView = inflater.inflate(R.layout.custom_sub_tab, tabLayout, false)
        // The !! throws at once if custom_sub_tab has no tab_text view.
        val title: AppCompatTextView = tabView.findViewById(R.id.tab_text)!!
        title.text = tab
        title.typeface = tabFont
        title.setTextColor(
            ContextCompat.getColorStateList(
                this,
                R.color.player_profile_tab_text_selector
            )
        )

        val tabGoing = tabLayout.getTabAt(index)
        tabGoing?.customView = tabView
    }

    /**
     * Wrapping the base context lets ViewPump's inflation interceptors act on every view this
     * activity inflates.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Durations and delays are in milliseconds and scales are multipliers.
     */
    companion object {
        private const val PLAYER_IMAGE_SLIDE_DURATION = 600L
        private const val PLAYER_IMAGE_FADE_DURATION = 300L
        private const val PLAYER_IMAGE_LOTTIE_ANIMATION_DURATION_100L = 100L
        private const val LOTTIE_ANIMATION_DELAY = 200L
        private const val IMAGE_ANIMATION_DELAY = 900L
        /**
         * Equal to the slide duration, so the early fades in animatePlayerImage start with zero
         * delay.
         */
        private const val PLAYER_IMAGE_DURATION_SUBTRACTION = 600L
        private const val EARLY_FADED_VIEWS_DURATION_300L = 300L
        private const val FADED_IN_VIEW_DURATION_300L = 300L
        private const val FADED_IN_VIEW_DURATION = 200L
        private const val FADE_IN_BACKGROUND_MAX_VALUE = 1f
        private const val FADE_IN_BACKGROUND_ALPHA = 0
        /**
         * Upper end of the background's alpha on the drawable's 0–255 scale.
         */
        private const val FADE_IN_BACKGROUND_PROGRESS_225L = 225L
        private const val FADE_IN_BACKGROUND_PROGRESS_1F = 1f
        private const val EARLY_FADED_VIEWS_ALPHA_0F = 0f
        private const val EARLY_FADED_VIEWS_ALPHA_1F = 1f
        private const val FADED_IN_VIEW_ALPHA_0F = 0f
        private const val FADED_IN_VIEW_ALPHA_1F = 1f
        private const val PLAYER_IMAGE_TRANSLATION_Y = 0f
        private const val PLAYER_IMAGE_ALPHA = 1f
        private const val PLAYER_IMAGE_ALPHA_SCALE_X_1_2F = 1.2f
        private const val PLAYER_IMAGE_ALPHA_SCALE_Y_1_2F = 1.2f
        private const val PLAYER_IMAGE_ALPHA_SCALE_X_1F = 1f
        private const val PLAYER_IMAGE_ALPHA_SCALE_Y_1F = 1f
        private const val PLAYER_IMAGE_LOTTIE_ANIMATION_ALPHA_0F = 0f
        private const val PLAYER_IMAGE_LOTTIE_ANIMATION_ALPHA_1F = 1f
    }
}
