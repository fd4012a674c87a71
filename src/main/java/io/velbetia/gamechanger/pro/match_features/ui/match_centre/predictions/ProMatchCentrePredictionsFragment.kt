package io.velbetia.gamechanger.pro.match_features.ui.match_centre.predictions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import io.velbetia.gamechanger.databinding.ProMatchCentrePredictionsFragmentBinding
import io.velbetia.gamechanger.pro.match_features.data.ProMatchCentreRepository
import io.velbetia.gamechanger.pro.match_features.data.ProMatchesRepository
import io.velbetia.gamechanger.pro.match_features.data.ProTableRepository
import io.velbetia.gamechanger.pro.match_features.ui.match_centre.ProMatchCentreViewModel
import io.velbetia.gamechanger.utils.StorageUtil

/**
 * The match centre's predictions tab: the two crests and the score the user predicted for the
 * fixture (saved by ScorePredictorActivity under its matchID), or the no-prediction line. The
 * prediction is read again on each resume, so one submitted meanwhile shows on return.
 */
class ProMatchCentrePredictionsFragment : Fragment() {

    /** Activity-scoped, so this tab shares the fixture with the other match centre tabs. */
    private val viewModel by viewModels<ProMatchCentreViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = {
            ProMatchCentreViewModel.Factory(ProMatchCentreRepository(), ProTableRepository(), ProMatchesRepository())
        }
    )
    private lateinit var binding: ProMatchCentrePredictionsFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProMatchCentrePredictionsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.fixture.observe(viewLifecycleOwner) { resource ->
            resource.data?.let {
                binding.fixture = it
                showScorePrediction(it.matchID)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        showScorePrediction(viewModel.fixture.value?.data?.matchID)
    }

    private fun showScorePrediction(matchID: String?) {
        binding.scorePrediction = StorageUtil.getInstance(requireContext()).getScorePrediction(matchID)
    }
}
