/*
 * Shows the players of one squad as a four-column grid for a single lineup slot, and reports the
 * picked player back to a listener paired with that slot's key. The adapter calls back into
 * onPlayerSelected, which forwards the slot and player as one Pair and then closes the dialog. The
 * listener is either given to the secondary constructor or taken in onAttach when the hosting
 * context implements DialogListener. The close button dismisses without calling the listener.
 */
package io.velbetia.gamechanger.fan_engagement.lineup_predictor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager

import io.velbetia.gamechanger.databinding.LineupPredictorPlayerPickerBinding
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.versions.shared.general.BasePromptDialogFragment

class LineupPredictorPlayerPickerDialog() : BasePromptDialogFragment(), LineupPredictorPlayerPickerAdapter.OnClick {

    // The slot and the squad travel in the arguments, so that a dialog the system makes again
    // after a rotation or a restore still has them; the listener comes back through onAttach.
    constructor(listener: DialogListener, selectionPosition: String, playerList: List<Player>) : this() {
        this.listener = listener
        arguments = bundleOf("selectionPosition" to selectionPosition, "playerList" to ArrayList(playerList))
    }

    private lateinit var listener: DialogListener
    /**
     * Read from the arguments on every access rather than stored, so it always matches the bundle;
     * it throws if the dialog was built without this key.
     */
    private val selectionPosition get() = requireArguments().getString("selectionPosition")!!
    /**
     * The stored value is the ArrayList built in the secondary constructor, so the unchecked cast
     * back to List<Player> holds for dialogs made that way.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val playerList get() = requireArguments().getSerializable("playerList") as List<Player>

    interface DialogListener {
        fun onPlayerSelected(playerPair: Pair<String, Player>)
    }

    private lateinit var binding: LineupPredictorPlayerPickerBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LineupPredictorPlayerPickerBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Four players per row; the adapter gets this fragment as its click callback.
        binding.recycler.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.recycler.adapter = LineupPredictorPlayerPickerAdapter(
            requireContext(),
            playerList,
            this)

        binding.close.setOnClickListener {
            dismiss()
        }

    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A host that does not implement DialogListener is ignored here, leaving whatever
            // listener the constructor set.
            listener = context as DialogListener
        } catch (_: ClassCastException) {

        }
    }

    override fun onPlayerSelected(player: Player) {
        // The slot key comes first in the Pair, so a host holding several slots can tell which one
        // this player fills.
        listener.onPlayerSelected(Pair(selectionPosition, player))
        dismiss()
    }
}
