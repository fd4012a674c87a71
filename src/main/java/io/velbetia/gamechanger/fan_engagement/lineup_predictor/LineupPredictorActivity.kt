package io.velbetia.gamechanger.fan_engagement.lineup_predictor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ActivityLineupPredictorBinding
import io.velbetia.gamechanger.databinding.LineupPredictorFormationPickerItemBinding
import io.velbetia.gamechanger.fan_engagement.PredictorActivity
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.utils.ExtrasUtil.getExtra
import io.velbetia.gamechanger.utils.StorageUtil

/**
 * Predicts the club's line-up for a fixture (extra FIXTURE): pick a formation, tap a position to
 * choose a player of the club's saved squad for it, save it per match, share it as text.
 */
class LineupPredictorActivity : PredictorActivity(), LineupPredictorPlayerPickerDialog.DialogListener {

    private lateinit var binding: ActivityLineupPredictorBinding

    private var squad: List<Player> = emptyList()
    private var formation = FORMATIONS[0]
    private val picks = HashMap<String, Player>()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityLineupPredictorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTopPaddingView(binding.toolbar)
        setBottomPaddingView(binding.buttonSubmit)
        applyEdgeToEdgeInsets()
        setVib(getVibrator())

        binding.toolbarBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        val fixture = intent.getExtra<Fixture>("FIXTURE")
        if (fixture == null) {
            Log.w(TAG, "Fixture null")
            return
        }
        val storage = StorageUtil.getInstance(this)
        squad = storage.getSquadList(fixture.activeTeamID)
        storage.getLineupPrediction(fixture.matchID)?.let {
            formation = it.formation
            picks.putAll(it.players)
        }

        binding.formations.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.formations.adapter = FormationAdapter()
        showSlots()

        binding.buttonSubmit.setOnClickListener {
            setResult(RESULT_OK, Intent())
            performHaptic(PERFORM_SAVE_MS)
            storage.saveLineupPredictions(LineupPrediction(fixture.matchID.orEmpty(), formation, HashMap(picks)))
            Toast.makeText(this, R.string.lineup_predictor_saved, Toast.LENGTH_SHORT).show()
        }
        binding.buttonShare.setOnClickListener { share() }
    }

    /** The formation's positions by line, goalkeeper first: "4-4-2" gives GK, DEF1-4, MID1-4, FWD1-2. */
    private fun slotLines(): List<List<String>> =
        listOf(listOf("GK")) + formation.split("-").mapIndexed { line, count ->
            (1..count.toInt()).map { LINE_NAMES[line] + it }
        }

    /** One row per line, forwards at the top; a position shows its player or its own name. */
    private fun showSlots() {
        val lines = slotLines()
        picks.keys.retainAll(lines.flatten().toSet())
        binding.pitch.removeAllViews()
        for (line in lines.asReversed()) {
            val row = LinearLayout(this).apply { gravity = Gravity.CENTER_VERTICAL }
            for (slot in line) {
                val view = TextView(this).apply {
                    tag = slot
                    gravity = Gravity.CENTER
                    text = picks[slot]?.let(::playerName) ?: slot
                    setTextColor(getColor(R.color.text_dark))
                    setOnClickListener {
                        LineupPredictorPlayerPickerDialog(this@LineupPredictorActivity, slot, squad)
                            .show(supportFragmentManager, "picker")
                    }
                }
                row.addView(view, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
            binding.pitch.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onPlayerSelected(playerPair: Pair<String, Player>) {
        performHaptic(PERFORM_SCROLL_MS)
        picks[playerPair.first] = playerPair.second
        showSlots()
    }

    private fun share() {
        val names = slotLines().flatten().mapNotNull { picks[it]?.let(::playerName) }
        val text = getString(R.string.lineup_predictor_share_text, formation, names.joinToString(", "))
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(send, getString(R.string.score_predictor_share)))
    }

    private fun playerName(player: Player): String? = player.knownName ?: player.surname

    /** The formation row; the chosen one is shown in full, the others faded. */
    private inner class FormationAdapter : RecyclerView.Adapter<FormationAdapter.Holder>() {

        inner class Holder(val binding: LineupPredictorFormationPickerItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LineupPredictorFormationPickerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = FORMATIONS.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = FORMATIONS[position]
            holder.binding.formation = item
            holder.binding.executePendingBindings()
            holder.binding.root.alpha = if (item == formation) 1f else 0.5f
            holder.binding.root.setOnClickListener {
                formation = item
                notifyDataSetChanged()
                showSlots()
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    companion object {
        private const val TAG = "LineupPredictorActivity"
        val FORMATIONS = listOf("4-4-2", "4-3-3", "3-5-2", "4-5-1", "5-3-2")
        private val LINE_NAMES = listOf("DEF", "MID", "FWD")
    }
}
