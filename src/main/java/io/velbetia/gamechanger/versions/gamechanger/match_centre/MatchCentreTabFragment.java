package io.velbetia.gamechanger.versions.gamechanger.match_centre;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.velbetia.gamechanger.models.match_centre.Fixture;

/**
 * What the match centres' fixture tabs share: the fixture (argument and saved state
 * MATCH_CENTRE_FIXTURE), and each "match-centre-update" local broadcast's FIXTURE_DATA handed to
 * {@link #onFixtureUpdate} while the tab has its view. The receiver lives from onCreate to onDestroy.
 */
public abstract class MatchCentreTabFragment extends Fragment {

    protected Context mContext;
    protected Fixture fixture;

    /** Shows the live refresh's newer fixture. */
    protected abstract void onFixtureUpdate(@NonNull Fixture f);

    /** The fixture of a generic MatchCentreActivity host (the latest its live refresh fetched), else null. */
    @Nullable
    protected Fixture hostFixture() {
        return getActivity() instanceof MatchCentreActivity ? ((MatchCentreActivity) getActivity()).fixture : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();

        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver, new IntentFilter("match-centre-update"));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("MATCH_CENTRE_FIXTURE", fixture);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
    }

    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("match-centre-update".equals(intent.getAction())) {
                Fixture f = (Fixture) intent.getSerializableExtra("FIXTURE_DATA");
                if (f != null && getView() != null) {
                    onFixtureUpdate(f);
                }
            }
        }
    };
}
