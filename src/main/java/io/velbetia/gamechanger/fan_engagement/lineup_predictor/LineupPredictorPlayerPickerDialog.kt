package io.velbetia.gamechanger.fan_engagement.lineup_predictor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import io.velbetia.gamechanger.databinding.LineupPredictorPlayerPickerBinding
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.versions.shared.general.BasePromptDialogFragment

class LineupPredictorPlayerPickerDialog(
    private var listener: DialogListener,
    private val selectionPosition: String,
    private val playerList: List<Player>
) : BasePromptDialogFragment(), LineupPredictorPlayerPickerAdapter.OnClick {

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
            listener = context as DialogListener
        } catch (_: ClassCastException) {

        }
    }

    override fun onPlayerSelected(player: Player) {
        listener.onPlayerSelected(Pair(selectionPosition, player))
        dismiss()
    }
}
