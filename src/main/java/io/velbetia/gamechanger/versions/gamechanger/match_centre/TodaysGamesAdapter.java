/*
 * Turns a caller-supplied list of fixtures into rows one to one: getItemCount is the list size,
 * and each position hands its fixture to GameViewHolder.bind. The view holder looks up its five
 * views once, when it is created, and reuses them on every bind. bind therefore sets every one of
 * them each time, so a recycled row never keeps values from an earlier fixture.
 */
package io.velbetia.gamechanger.versions.gamechanger.match_centre;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.match_centre.TeamDatum;

/**
 * The other games of the match day, one row each: home crest and name, the score once the game
 * has started (else the kick-off time), away name and crest.
 */
public class TodaysGamesAdapter extends RecyclerView.Adapter<TodaysGamesAdapter.GameViewHolder> {

    private final Context mContext;
    /**
     * Held as given. The adapter never sends notifications itself, so a caller that changes this
     * list must call a notify method.
     */
    private final List<Fixture> mData;

    public TodaysGamesAdapter(Context context, List<Fixture> data) {
        mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context and attachToRoot false, because RecyclerView adds the
        // row to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.todays_games_item, parent, false);
        return new GameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class GameViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView homeCrest;
        private final AppCompatTextView homeTeam;
        private final AppCompatTextView score;
        private final AppCompatTextView awayTeam;
        private final AppCompatImageView awayCrest;

        GameViewHolder(@NonNull View itemView) {
            super(itemView);
            homeCrest = itemView.findViewById(R.id.todays_game_home_crest);
            homeTeam = itemView.findViewById(R.id.todays_game_home_team);
            score = itemView.findViewById(R.id.todays_game_score);
            awayTeam = itemView.findViewById(R.id.todays_game_away_team);
            awayCrest = itemView.findViewById(R.id.todays_game_away_crest);
        }

        void bind(Fixture fixture) {
            List<TeamDatum> teams = fixture.getTeamData();
            // Position 0 is home and 1 is away. A null or short team list leaves that side null,
            // so a fixture with a single team shows only the home name.
            TeamDatum home = teams != null && teams.size() > 0 ? teams.get(0) : null;
            TeamDatum away = teams != null && teams.size() > 1 ? teams.get(1) : null;
            // setText(null) empties the view, which clears a name left behind by a recycled row.
            homeTeam.setText(home != null ? home.getTeamName() : null);
            awayTeam.setText(away != null ? away.getTeamName() : null);
            Fixture.loadTeamCrest(homeCrest, fixture, 0, false);
            Fixture.loadTeamCrest(awayCrest, fixture, 1, false);
            if (fixture.showResult()) {
                // A missing side's score becomes an empty string. For example, with only a home
                // score of 2 the row reads "2 - ".
                score.setText((home != null ? home.getScore() : "") + " - " + (away != null ? away.getScore() : ""));
            } else {
                // Passes the 24-hour pattern HH:mm, so a quarter to eight in the evening reads
                // 19:45.
                Fixture.loadKickoffTime(score, fixture, "HH:mm");
            }
        }
    }
}
