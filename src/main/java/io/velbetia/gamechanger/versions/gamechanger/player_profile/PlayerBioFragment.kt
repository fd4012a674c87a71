/*
 * Fills one recycler with the sections of a player's profile, taken from the "PLAYER" argument.
 * The bio section is always added, and the awards, career history and gallery sections follow only
 * when the profile has entries for them. The fragment itself is the click listener for both the
 * bio and socials adapters: a gallery tap opens GalleryActivity at the tapped image, and a social
 * tap opens its link in a custom tab.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import io.velbetia.gamechanger.databinding.FragmentPlayerBioBinding
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.models.Player
import io.velbetia.gamechanger.models.news.ImageData
import io.velbetia.gamechanger.news_article.news_widgets.gallery.GalleryActivity

/**
 * The older player screens' Bio tab: the player's (argument "PLAYER") details, socials, biography
 * and sponsors, then awards, career and gallery where the profile has them (PlayerBioAdapter).
 */
class PlayerBioFragment : Fragment(), PlayerBioAdapter.ClickListener, PlayerSocialsAdapter.ClickListener {

    private var _binding: FragmentPlayerBioBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPlayerBioBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no Player argument it returns before the recycler gets an adapter, so the list
        // stays empty.
        val player = arguments?.getSerializable("PLAYER") as? Player ?: return
        // "isDarkMode" defaults to false when absent; the fragment is passed as both click
        // listeners.
        val adapter = PlayerBioAdapter(this, this, arguments?.getBoolean("isDarkMode") ?: false)
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter
        // The order of these add calls sets the order of the sections on screen.
        adapter.addBio(player)
        val profile = player.playerProfileData
        // A null profile also counts as empty, so a player without profile data shows only the
        // bio.
        if (!profile?.careerAwards.isNullOrEmpty()) adapter.addAwards(player)
        if (!profile?.careerHistory.isNullOrEmpty()) adapter.addHistory(player)
        if (!profile?.gallery.isNullOrEmpty()) adapter.addGallery(player)
    }

    override fun galleryClicked(gallery: List<ImageData>, position: Int) {
        // The list is copied into an ArrayList because putExtra needs a Serializable and the List
        // type is not one; the activity starts at the tapped position.
        startActivity(Intent(requireContext(), GalleryActivity::class.java)
            .putExtra("GALLERY", ArrayList(gallery))
            .putExtra("STARTING_POSITION", position))
    }

    override fun socialClicked(social: String) {
        // The social entry is used as a URL exactly as stored.
        ChromeTabLauncher.launchChromeTab(requireContext(), Uri.parse(social))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
