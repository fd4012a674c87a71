/*
 * Binds one formation row, with one cell per TeamPlayer. Each cell shows a photo from the squad
 * list, found by exact player ID, along with the name, shirt number, a card icon and a goal count.
 * The squad list and context come from EFC_FormationAdapter, which builds one of these adapters
 * for each row.
 */
package io.velbetia.gamechanger.versions.efc.match_centre;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.models.Player;
import io.velbetia.gamechanger.models.match_centre.Booking;
import io.velbetia.gamechanger.models.match_centre.TeamPlayer;

import java.util.List;

public class EFC_FormationRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "FormationRowAdapter";

    private List<TeamPlayer> mData;

    private Context mContext;

    private List<Player> squadList;

    private boolean darkTheme = false;

    public EFC_FormationRowAdapter(Context context, List<TeamPlayer> row, List<Player> squadlist) {

        mContext = context;
        mData = row;
        squadList = squadlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater infl = LayoutInflater.from(parent.getContext());
        View view = infl.inflate(R.layout.lineup_formation_player, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {

        // A null row shows as zero cells instead of failing.
        return mData != null ? mData.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private View view;
        private CircleImageView pic;
        private AppCompatTextView number;
        private AppCompatTextView name;
        private AppCompatImageView card;
        private AppCompatImageView goal;
        private AppCompatTextView goalCount;

        public ItemViewHolder(@NonNull final View itemView) {
            super(itemView);

            view = itemView;

            pic = itemView.findViewById(R.id.lineup_formation_item_pic);
            number = itemView.findViewById(R.id.lineup_formation_item_number);
            name = itemView.findViewById(R.id.lineup_formation_item_name);

            card = itemView.findViewById(R.id.lineup_formation_item_card);
            goal = itemView.findViewById(R.id.lineup_formation_item_goal);
            goalCount = itemView.findViewById(R.id.lineup_formation_item_goal_count);
        }

        public void bind(final TeamPlayer teamPlayer) {

            // IDs are compared as they are, with no "p" prefix added.
            Player player = findPlayerInList(teamPlayer.getPlayerID());

            if (player != null && player.playerProfileData != null) {

                // Photo keys are tried in order headshot, squad image, profile image, and the
                // first non-null key is appended to the image handler URL. With no player, no
                // profile data or no key, the image view is left untouched.
                if (player.playerProfileData.getPlayerHeadshotKey() != null) {

                    Glide.with(mContext).
                            load(GcApiUrlsJvm.IMAGE_HANDLER_URL + player.playerProfileData.getPlayerHeadshotKey()).
                            fitCenter().
                            placeholder(R.drawable.squad_placeholder).
                            into(pic);

                } else if (player.playerProfileData.getSquadImageKey() != null) {

                    Glide.with(mContext).
                            load(GcApiUrlsJvm.IMAGE_HANDLER_URL + player.playerProfileData.getSquadImageKey()).
                            fitCenter().
                            placeholder(R.drawable.squad_placeholder).
                            into(pic);

                } else if (player.playerProfileData.getProfileImageKey() != null) {

                    Glide.with(mContext).
                            load(GcApiUrlsJvm.IMAGE_HANDLER_URL + player.playerProfileData.getProfileImageKey()).
                            fitCenter().
                            placeholder(R.drawable.squad_placeholder).
                            into(pic);
                }
            }

            // A non-empty known name is shown; an empty one falls back to the surname.
            if (teamPlayer.getKnownName().isEmpty()) {

                name.setText(teamPlayer.getSurname());

            } else {
                name.setText(teamPlayer.getKnownName());
            }

            number.setText(teamPlayer.getShirtNumber());

            if (teamPlayer.getBookings() != null) {

                // The first booking with a recognised type decides the icon, because every match
                // breaks out of the loop. Bookings [Yellow, SecondYellow] therefore show the
                // single yellow, and other types are skipped.
                for (Booking booking : teamPlayer.getBookings()) {

                    if (booking.getCardType().equals("SecondYellow")) {
                        card.setImageResource(R.drawable.two_yellows);
                        break;
                    } else if (booking.getCardType().equals("Yellow")) {
                        card.setImageResource(R.drawable.yellow_card);
                        break;
                    } else if (booking.getCardType().equals("StraightRed")) {
                        card.setImageResource(R.drawable.red_card);
                        break;
                    }
                }

            } else {

                // The card view is hidden only when the bookings list is null; a non-null list
                // changes the image but not the visibility.
                card.setVisibility(View.GONE);
            }

            if (teamPlayer.getGoals() != null) {

                goal.setVisibility(View.VISIBLE);
                // The count is the size of the goals list, prefixed with a character entity that
                // Html.fromHtml turns into a glyph. A non-null empty list shows the icon with a
                // count of 0.
                goalCount.setText(Html.fromHtml("&#739;" + teamPlayer.getGoals().size()));

            } else {

                goal.setVisibility(View.GONE);
                goalCount.setVisibility(View.GONE);
            }
        }

        /**
         * Linear scan over the squad list that returns the first exact ID match, or null when the
         * list is null or holds no match.
         */
        private Player findPlayerInList(String playerID) {

            if (squadList != null) {

                for (Player player : squadList) {

                    if (player.playerID.equals(playerID)) {
                        return player;
                    }
                }
            }

            return null;
        }
    }
}
