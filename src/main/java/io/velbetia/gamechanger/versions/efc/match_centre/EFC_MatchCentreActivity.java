package io.velbetia.gamechanger.versions.efc.match_centre;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import io.velbetia.gamechanger.models.Player;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.utils.StorageUtil;
import io.velbetia.gamechanger.versions.gamechanger.match_centre.MatchCentreActivity;

/**
 * The older Everton match centre (BespokeLogicEverton.matchCentreActivityClass, opened from the
 * fixture widget and EFC lists): the minute-by-minute tab, whose goal and substitution rows name
 * players of {@link #squadList}, the saved squad of the fixture's active team.
 */
public class EFC_MatchCentreActivity extends MatchCentreActivity {

    /** The active team's saved squad; the commentary tab reads it on resume. */
    public List<Player> squadList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate makes the tabs, which take the squad.
        Fixture started = (Fixture) getIntent().getSerializableExtra("FIXTURE_DATA");
        if (started != null) {
            squadList = StorageUtil.getInstance(this).getSquadList(started.getActiveTeamID());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<Tab> getTabs() {
        List<Tab> tabs = new ArrayList<>();
        EFC_CommentaryFragment commentary = new EFC_CommentaryFragment();
        withFixture(commentary);
        Bundle args = commentary.getArguments();
        args.putSerializable("MATCH_CENTRE_SQUAD_LIST", squadList == null ? null : new ArrayList<>(squadList));
        tabs.add(new Tab("Min by min", commentary));
        return tabs;
    }
}
