/*
 * Lets the user predict the final score of one fixture received through the intent, using two
 * wheel pickers, then saves that prediction locally and offers to share it. onCreate reads the
 * fixture extra and colours the two sides: the club palette goes to the home side when homeOrAway
 * is "Home" and to the away side otherwise. It then loads both crests and wires the pickers and
 * their arrow buttons so every change is copied into a large text label with haptic feedback,
 * before restoring any stored prediction for the match. Submitting builds a ScorePrediction from
 * the current picker values, stores it, sets RESULT_OK and asks whether to share; sharing hands
 * the fixture and prediction to ShareDialogActivity. If the fixture extra is missing, only a
 * warning is logged and the back button is the only listener attached.
 */
package io.velbetia.gamechanger.fan_engagement.score_predictor

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.shawnlin.numberpicker.NumberPicker
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ActivityScorePredictorBinding
import io.velbetia.gamechanger.fan_engagement.PredictorActivity
import io.velbetia.gamechanger.fan_engagement.ShareDialogActivity
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.match_centre.ScorePrediction
import io.velbetia.gamechanger.utils.ColorUtil
import io.velbetia.gamechanger.utils.ExtrasUtil.getExtra
import io.velbetia.gamechanger.utils.ImageUtil
import io.velbetia.gamechanger.utils.StorageUtil

/**
 * Relies on PredictorActivity for performHaptic, setVib, getVibrator and the edge-to-edge padding
 * helpers used in onCreate.
 */
class ScorePredictorActivity : PredictorActivity() {

    /**
     * Assigned in onCreate; the listener below reads it only when invoked, so it must not fire
     * before inflation.
     */
    private lateinit var binding: ActivityScorePredictorBinding

    /**
     * Stays null when the "FIXTURE" extra is absent, in which case onCreate skips all population
     * and button wiring.
     */
    private var fixture: Fixture? = null
    /**
     * Holds the stored prediction only to prefill the pickers; submit and share always build a
     * fresh one from the picker values.
     */
    private var scorePrediction: ScorePrediction? = null

    // Listener to pick up the new number value, update the UI display and perform haptic response
    private var onValueChangeListener =
        NumberPicker.OnValueChangeListener { np, oldInt, newInt ->
            when (np.id) {
                // One listener serves both pickers, so the branch is chosen by view id; changes
                // from any other id are ignored.
                binding.numberPickerHome.id -> {
                    performHaptic(PERFORM_SCROLL_MS)
                    binding.scorePredictorNumberHome.text = newInt.toString()
                }

                binding.numberPickerAway.id -> {
                    performHaptic(PERFORM_SCROLL_MS)
                    binding.scorePredictorNumberAway.text = newInt.toString()
                }
            }
        }

    /**
     * enableEdgeToEdge is called before super.onCreate, and the binding is inflated before
     * anything below touches a view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityScorePredictorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        /*
        Configure the padding views for the edge-to-edge insets
         */
        setTopPaddingView(binding.toolbar)
        // The toolbar and submit button are registered as padding views before
        // applyEdgeToEdgeInsets runs.
        setBottomPaddingView(binding.buttonSubmit)
        applyEdgeToEdgeInsets()

        // The vibrator is set here, before any listener that calls performHaptic can fire.
        setVib(getVibrator())

        // only allow orientation changes on tablets where landscape is allowed
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        val landscapeAllowed = resources.getBoolean(R.bool.landscape_allowed)
        // Portrait is forced unless both flags are true, e.g. a phone with landscape_allowed true
        // is still locked, while a tablet with landscape_allowed false is locked too.
        if (!isTablet || (!landscapeAllowed)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        /*
        get details from calling Activity
         */
        fixture = intent.getExtra<Fixture>("FIXTURE")

        /*
        Setup toolbarBack
         */
        binding.toolbarBack.setOnClickListener {
            // Routing through the dispatcher lets any registered back callbacks run before the
            // default back behaviour.
            onBackPressedDispatcher.onBackPressed()
        }

        /*
        Populate scorePredictorContainers
         */
        fixture?.let {

            /*
            Set background colours
             */
            if (it.homeOrAway == "Home") {
                // An exact match on "Home" puts the club colours on the home side; any other
                // value, including null, gives the club colours to the away side instead.
                binding.scorePredictorContainerHome.setBackgroundColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.score_predictor_club_background
                    ),
                )

                // Set Colour of numbers for home and away counts for club
                binding.scorePredictorNumberHome.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.score_predictor_number
                    ),
                )
                // Home number pickers
                binding.numberPickerHome.setSelectedTextColorResource(R.color.score_predictor_number_picker_selected)
                // Unselected wheel numbers use the plain picker colour, while the centre number
                // uses the selected colour set just above.
                binding.numberPickerHome.setTextColor(
                    ContextCompat.getColor(
                        this@ScorePredictorActivity,
                        R.color.score_predictor_number_picker
                    ),
                )
                // Both arrow icons are tinted to match their picker.
                binding.numberPickerHomeUp.setColorFilter(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.score_predictor_number_picker
                    )
                )
                binding.numberPickerHomeDown.setColorFilter(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.score_predictor_number_picker
                    )
                )

                // Away scores
                binding.scorePredictorContainerAway.setBackgroundColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.score_predictor_background_opposition
                    ),
                )
                // Set Colour of numbers for home and away counts for opposition
                binding.scorePredictorNumberAway.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.score_predictor_text_opposition
                    ),
                )
                // Away number pickers
                binding.numberPickerAway.setSelectedTextColorResource(R.color.score_predictor_text_opposition)
                // The opposition's unselected numbers use its text colour run through
                // ColorUtil.convertIntoColor with 50 and parsed back; Color.parseColor throws
                // IllegalArgumentException if the returned string is not a recognised colour.
                binding.numberPickerAway.setTextColor(
                    Color.parseColor(
                        ColorUtil.convertIntoColor(
                            ContextCompat.getColor(
                                this@ScorePredictorActivity,
                                R.color.score_predictor_text_opposition
                            ),
                            50
                        )
                    ),
                )
                binding.numberPickerAwayUp.setColorFilter(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.score_predictor_text_opposition
                    )
                )
                binding.numberPickerAwayDown.setColorFilter(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.score_predictor_text_opposition
                    )
                )
            } else {
                // Home container colours to opposition
                binding.scorePredictorContainerHome.setBackgroundColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.score_predictor_background_opposition
                    ),
                )
                // Set Colour of numbers for home and away counts for opposition
                binding.scorePredictorNumberHome.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.score_predictor_text_opposition
                    ),
                )
                // Home number pickers
                binding.numberPickerHome.setSelectedTextColorResource(R.color.score_predictor_text_opposition)
                // Same conversion as on the away side in the Home branch, now applied to the home
                // picker.
                binding.numberPickerHome.setTextColor(
                    Color.parseColor(
                        ColorUtil.convertIntoColor(
                            ContextCompat.getColor(
                                this@ScorePredictorActivity,
                                R.color.score_predictor_text_opposition
                            ),
                            50
                        )
                    ),
                )
                binding.numberPickerHomeUp.setColorFilter(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.score_predictor_text_opposition
                    )
                )
                binding.numberPickerHomeDown.setColorFilter(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.score_predictor_text_opposition
                    )
                )

                // Away scores
                binding.scorePredictorContainerAway.setBackgroundColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.score_predictor_club_background
                    ),
                )

                // Set Colour of numbers for home and away counts for club
                binding.scorePredictorNumberAway.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.score_predictor_number
                    ),
                )
                // Away number pickers
                binding.numberPickerAway.setSelectedTextColorResource(R.color.score_predictor_number_picker_selected)
                // Mirror of the Home branch: the away picker takes the club palette here.
                binding.numberPickerAway.setTextColor(
                    ContextCompat.getColor(
                        this@ScorePredictorActivity,
                        R.color.score_predictor_number_picker
                    ),
                )
                binding.numberPickerAwayUp.setColorFilter(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.score_predictor_number_picker
                    )
                )
                binding.numberPickerAwayDown.setColorFilter(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.score_predictor_number_picker
                    )
                )
            }

            /*
            Populate team crest images
             */
            Glide.with(applicationContext)
                .load(
                    ImageUtil.getTeamCrestUri(
                        applicationContext, it, 0, false
                    )
                )
                .into(binding.scorePredictorCrestHome)

            // The call passing 0 fills the home crest and the call passing 1 fills the away crest;
            // both use the same fixture.
            Glide.with(applicationContext)
                .load(
                    ImageUtil.getTeamCrestUri(
                        applicationContext, it, 1, false
                    )
                )
                .into(binding.scorePredictorCrestAway)

            /*
            Set the number pickers properties
             */
            val primaryFace = Typeface.createFromAsset(
                this@ScorePredictorActivity.applicationContext.assets,
                applicationContext.getString(R.string.primary_font)
            )

            // The same listener instance is shared by both pickers and tells them apart by id.
            binding.numberPickerHome.setOnValueChangedListener(onValueChangeListener)
            binding.numberPickerAway.setOnValueChangedListener(onValueChangeListener)
            // Typeface.createFromAsset above throws if the asset named by primary_font cannot be
            // loaded, so both pickers depend on it.
            binding.numberPickerHome.typeface = primaryFace
            binding.numberPickerAway.typeface = primaryFace
            binding.numberPickerHome.setSelectedTypeface(primaryFace)
            binding.numberPickerAway.setSelectedTypeface(primaryFace)

            // The label is read back from the picker after assignment, not computed, so it shows
            // whatever value the picker kept.
            binding.numberPickerHomeUp.setOnClickListener {
                binding.numberPickerHome.value = binding.numberPickerHome.value - 1
                binding.scorePredictorNumberHome.text =
                    binding.numberPickerHome.value.toString()
                performHaptic(PERFORM_SCROLL_MS)
            }
            // Same pattern as the home up arrow but adding 1 to the value.
            binding.numberPickerHomeDown.setOnClickListener {
                binding.numberPickerHome.value = binding.numberPickerHome.value + 1
                binding.scorePredictorNumberHome.text =
                    binding.numberPickerHome.value.toString()
                performHaptic(PERFORM_SCROLL_MS)
            }
            // Away counterpart of the home up arrow, subtracting 1.
            binding.numberPickerAwayUp.setOnClickListener {
                binding.numberPickerAway.value = binding.numberPickerAway.value - 1
                binding.scorePredictorNumberAway.text =
                    binding.numberPickerAway.value.toString()
                performHaptic(PERFORM_SCROLL_MS)
            }
            // Away counterpart of the home down arrow, adding 1.
            binding.numberPickerAwayDown.setOnClickListener {
                binding.numberPickerAway.value = binding.numberPickerAway.value + 1
                binding.scorePredictorNumberAway.text =
                    binding.numberPickerAway.value.toString()
                performHaptic(PERFORM_SCROLL_MS)
            }

            /*
            Set the text for UI display from the number pickers' values
             */
            binding.scorePredictorNumberHome.text = binding.numberPickerHome.value.toString()
            // Initial labels show the pickers' default values and are overwritten below if a
            // stored prediction exists.
            binding.scorePredictorNumberAway.text = binding.numberPickerAway.value.toString()

            /*
            Check for existing prediction and populate view
             */
            scorePrediction =
                StorageUtil.getInstance(applicationContext)
                    .getScorePrediction(it.matchID)
            // Labels and pickers are both restored, so submitting without touching the wheels
            // saves the same stored prediction again.
            scorePrediction?.let { pred ->
                binding.scorePredictorNumberHome.text = pred.homePrediction.toString()
                binding.scorePredictorNumberAway.text = pred.awayPrediction.toString()
                binding.numberPickerHome.value = pred.homePrediction
                binding.numberPickerAway.value = pred.awayPrediction
            }

            /*
            On submit save the prediction and offer to share it
             */
            binding.buttonSubmit.setOnClickListener {
                // RESULT_OK is set before saving, and the activity stays open until the dialog's
                // "Later" button finishes it.
                setResult(RESULT_OK, Intent())
                performHaptic(PERFORM_SAVE_MS)
                // The saved prediction carries the fixture's matchID as predictionID, the same ID
                // used to look up the stored one above.
                StorageUtil.getInstance(this@ScorePredictorActivity)
                    .saveScorePrediction(getScorePrediction())
                showDialog()
            }

            /*
            On share open ShareDialogActivity with the prediction
             */
            binding.buttonShare.setOnClickListener {
                // Shares the current picker values without saving them or setting a result.
                shareScorePrediction()
            }
        } ?: run {
            // Handle the case where the fixture is null
            Log.w(TAG, "Fixture null")
        }
    }

    /**
     * Reads the pickers on every call, so it reflects the latest wheel positions; predictionID
     * would be null without a fixture, but every caller is wired only inside the non-null fixture
     * branch.
     */
    private fun getScorePrediction(): ScorePrediction {
        // Get the predictions from the pickers
        val homePrediction = binding.numberPickerHome.value
        val awayPrediction = binding.numberPickerAway.value
        return ScorePrediction(
            predictionID = fixture?.matchID,
            homePrediction = homePrediction,
            awayPrediction = awayPrediction
        )
    }

    private fun shareScorePrediction() {
        val scorePrediction = getScorePrediction()

        val baseIntent = Intent(this, ShareDialogActivity::class.java)
        val b = Bundle()
        // The "FIXTURE" key matches the one this activity reads, and "SCORE_PREDICTION" is paired
        // with it for the share screen.
        b.putSerializable("FIXTURE", fixture)
        b.putSerializable("SCORE_PREDICTION", scorePrediction)
        baseIntent.putExtras(b)
        // The share screen opens on top without finishing this activity.
        startActivity(baseIntent)
    }

    /**
     * "Share Now" opens the share screen but leaves this activity open, "Later" finishes it, and
     * cancelling the dialog leaves the user on the picker screen.
     */
    private fun showDialog() {
        // Creates an AlertDialog
        AlertDialog.Builder(this)
            .setTitle("Score Prediction")
            .setMessage("Would you like to share your prediction?")
            .setPositiveButton("Share Now") { _, _ ->
                // Handle the positive button click
                // User selected "Share Now"
                // Call function to share score predictor data
                shareScorePrediction()
            }
            .setNegativeButton("Later") { _, _ ->
                finish()
            }
            .show()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context makes every view this activity inflates pass through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    companion object {
        /**
         * Used for the warning logged when the fixture extra is missing.
         */
        private const val TAG = "ScorePredictorActivity"
    }
}
