/*
 * Feeds a RecyclerView with a mixed list of player stat rows for one match: four-player stat
 * groups, a keeper comparison row and blank sections. Callers append rows through the add methods.
 * Each add stores the item in one shared list and records its index in a sorted set for that row
 * type. getItemViewType reads those sets to pick a layout, and onBindViewHolder casts the stored
 * item back to the matching type. Both row holders look up each shown player in the squad list
 * passed to the constructor for a profile image key, and load the image with Glide from the image
 * handler URL plus that key.
 */
package io.velbetia.gamechanger.versions.efc.match_centre;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.models.Player;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.match_centre.TeamPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Adapter over rows of different types. The type for each position is fixed when the row is added,
 * by recording its index, rather than by checking the item's class.
 */
public class EFC_MatchPlayerStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Tag for the debug logs written by findPlayerInList.
     */
    private static final String TAG = "MatchPlayerStatsAdapter";

    /**
     * Rows in display order, holding PlayerStatGroup, KeeperStatGroup or a Boolean false marker
     * for empty sections. Its size is the item count, and rows are only ever appended, never
     * removed or reordered.
     */
    private List<Object> mData = new ArrayList<>();
    private Context mContext;
    /**
     * Squad used only to map a shown player's ID to a Player with profile data for its image. It
     * may be null, in which case every row keeps the placeholder image.
     */
    private List<Player> squadList;
    private Fixture fixture;

    //A TreeSet is a Collection which contains elements that only exist once,
    //and they are automatically sorted.
    private static final int TYPE_STAT_GROUP = 0;
    private static final int TYPE_KEEPER_STAT = 1;
    private static final int TYPE_EMPTY = 2;

    /**
     * Each set holds the list indices of rows of one type. Rows are only appended and each index
     * goes into exactly one set, so the sets never overlap. For example, two stat groups, then
     * keeper stats, then an empty section give {0, 1}, {2} and {3}.
     */
    private TreeSet<Integer> TYPE_STAT_GROUP_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_KEEPER_STAT_SET = new TreeSet<>();
    private TreeSet<Integer> TYPE_EMPTY_SET = new TreeSet<>();

    /**
     * Keeps the context for Glide requests and the squad list for image lookups. No rows exist
     * until the add methods are called.
     */
    public EFC_MatchPlayerStatsAdapter(Context context, Fixture data_fixture, List<Player> squadListData) {
        mContext = context;
        fixture = data_fixture;
        squadList = squadListData;
    }

    /**
     * Appends a stat group row. The list add must come first, because the new row's index is read
     * back as size minus one. The full refresh makes the RecyclerView query types again and rebind
     * every row.
     */
    public void addStatGroup (EFC_MatchPlayerStatsFragment.PlayerStatGroup data) {
        mData.add(data);
        TYPE_STAT_GROUP_SET.add(mData.size()-1);
        notifyDataSetChanged();
    }

    /**
     * Same pattern as addStatGroup, but the index goes into the keeper set so the row gets the
     * keeper layout.
     */
    public void addKeeperStats (EFC_MatchPlayerStatsFragment.KeeperStatGroup data) {
        mData.add(data);
        TYPE_KEEPER_STAT_SET.add(mData.size()-1);
        notifyDataSetChanged();
    }

    /**
     * The false value only fills a slot in the list so that positions line up; the empty holder
     * never reads it.
     */
    public void addEmptySection () {
        mData.add(false);
        TYPE_EMPTY_SET.add(mData.size()-1);
        notifyDataSetChanged();
    }

    /**
     * Inflates the layout for the view type chosen by getItemViewType without attaching it to the
     * parent, since the RecyclerView adds the view itself. Each type pairs with its own holder
     * class, which looks up its child views once.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType){
            case TYPE_STAT_GROUP:
                view = inflater.inflate(R.layout.match_player_stat_group, parent, false);
                return new StatGroupViewHolder(view);
            case TYPE_KEEPER_STAT:
                view = inflater.inflate(R.layout.match_player_stat_keeper, parent, false);
                return new KeeperStatViewHolder(view);
            case TYPE_EMPTY:
                view = inflater.inflate(R.layout.match_player_stat_empty, parent, false);
                return new EmptyViewHolder(view);
            default:
            //No existing cases match
                break;
        }

        return null;

    }

    /**
     * Dispatches on the holder's view type, which came from getItemViewType for this position.
     * That makes the cast of the list item to PlayerStatGroup or KeeperStatGroup match what was
     * recorded when the row was added. Empty rows need no binding.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {//Use the getter of your default ViewHolder class to call getItemViewType()
            case TYPE_STAT_GROUP:
                ((StatGroupViewHolder) holder).bind((EFC_MatchPlayerStatsFragment.PlayerStatGroup)mData.get(position));
                break;
            case TYPE_KEEPER_STAT:
                ((KeeperStatViewHolder) holder).bind((EFC_MatchPlayerStatsFragment.KeeperStatGroup) mData.get(position));
                break;
            case TYPE_EMPTY:
                break;
            default:
                break;
        }
    }

    /**
     * Checks the three index sets in turn; every appended position is in exactly one of them.
     */
    @Override
    public int getItemViewType(int position) {
        if (TYPE_STAT_GROUP_SET.contains(position)) {
            return TYPE_STAT_GROUP;
        } else if (TYPE_KEEPER_STAT_SET.contains(position)) {
            return TYPE_KEEPER_STAT;
        } else if (TYPE_EMPTY_SET.contains(position)) {
            return TYPE_EMPTY;
        } else {
            return -1;
        }
    }

    /**
     * The count comes straight from the row list, so it always agrees with the indices held in the
     * sets.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Shows one stat category with its four top players, each as image, name and value in fixed
     * slots 1 to 4.
     */
    public class StatGroupViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView title;

        CircleImageView player1Image;
        CircleImageView player2Image;
        CircleImageView player3Image;
        CircleImageView player4Image;

        AppCompatTextView player1Name;
        AppCompatTextView player2Name;
        AppCompatTextView player3Name;
        AppCompatTextView player4Name;

        AppCompatTextView player1Value;
        AppCompatTextView player2Value;
        AppCompatTextView player3Value;
        AppCompatTextView player4Value;

        /**
         * Child views are looked up once per holder. bind only sets their content, so recycled
         * holders reuse these references.
         */
        public StatGroupViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.match_player_stat_group_title);

            player1Image = v.findViewById(R.id.match_player_stat_1_image);
            player2Image = v.findViewById(R.id.match_player_stat_2_image);
            player3Image = v.findViewById(R.id.match_player_stat_3_image);
            player4Image = v.findViewById(R.id.match_player_stat_4_image);

            player1Name = v.findViewById(R.id.match_player_stat_1_name);
            player2Name = v.findViewById(R.id.match_player_stat_2_name);
            player3Name = v.findViewById(R.id.match_player_stat_3_name);
            player4Name = v.findViewById(R.id.match_player_stat_4_name);

            player1Value = v.findViewById(R.id.match_player_stat_1_value);
            player2Value = v.findViewById(R.id.match_player_stat_2_value);
            player3Value = v.findViewById(R.id.match_player_stat_3_value);
            player4Value = v.findViewById(R.id.match_player_stat_4_value);
        }

        /**
         * The group's type string is the title and also picks the stat shown as each value. Slot n
         * shows topPlayers entry n-1, so the list needs at least four entries, each with player
         * stats, and its order is the order on screen.
         */
        public void bind (EFC_MatchPlayerStatsFragment.PlayerStatGroup data) {
            title.setText(data.getType());

            List<TeamPlayer> topPlayers = data.getTopPlayers();

            Player linkedPlayer;
            // An image is loaded only when the player is found in the squad list and has an image
            // key. Otherwise this image view is reset to the placeholder.
            Glide.with(mContext).clear(player1Image);
            // Holders are recycled, so the pending Glide request is cleared first and the
            // placeholder set. Otherwise an earlier load for another player could finish into this
            // view, and a player with no squad match or no image key would keep the previous row's
            // picture.
            player1Image.setImageResource(R.drawable.lineup_placeholder);
            // An image loads only for a squad player with a matching ID, non-null profile data and
            // a non-null image key. The URL is the handler URL with that key appended.
            linkedPlayer = findPlayerInList(topPlayers.get(0).getPlayerID());
            if (linkedPlayer != null && linkedPlayer.playerProfileData != null) {
                if (linkedPlayer.playerProfileData.getProfileImageKey() != null){
                    Glide.with(mContext)
                            .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + linkedPlayer.playerProfileData.getProfileImageKey())
                            .fitCenter()
                            .placeholder(R.drawable.lineup_placeholder)
                            .into(player1Image);
                }
            }

            // Slots 2 to 4 repeat the slot 1 image steps for list entries 1 to 3.
            Glide.with(mContext).clear(player2Image);
            player2Image.setImageResource(R.drawable.lineup_placeholder);
            linkedPlayer = findPlayerInList(topPlayers.get(1).getPlayerID());
            if (linkedPlayer != null && linkedPlayer.playerProfileData != null) {
                if (linkedPlayer.playerProfileData.getProfileImageKey() != null){
                    Glide.with(mContext)
                            .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + linkedPlayer.playerProfileData.getProfileImageKey())
                            .fitCenter()
                            .placeholder(R.drawable.lineup_placeholder)
                            .into(player2Image);
                }
            }

            Glide.with(mContext).clear(player3Image);
            player3Image.setImageResource(R.drawable.lineup_placeholder);
            linkedPlayer = findPlayerInList(topPlayers.get(2).getPlayerID());
            if (linkedPlayer != null && linkedPlayer.playerProfileData != null) {
                if (linkedPlayer.playerProfileData.getProfileImageKey() != null){
                    Glide.with(mContext)
                            .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + linkedPlayer.playerProfileData.getProfileImageKey())
                            .fitCenter()
                            .placeholder(R.drawable.lineup_placeholder)
                            .into(player3Image);
                }
            }

            Glide.with(mContext).clear(player4Image);
            player4Image.setImageResource(R.drawable.lineup_placeholder);
            linkedPlayer = findPlayerInList(topPlayers.get(3).getPlayerID());
            if (linkedPlayer != null && linkedPlayer.playerProfileData != null) {
                if (linkedPlayer.playerProfileData.getProfileImageKey() != null){
                    Glide.with(mContext)
                            .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + linkedPlayer.playerProfileData.getProfileImageKey())
                            .fitCenter()
                            .placeholder(R.drawable.lineup_placeholder)
                            .into(player4Image);
                }
            }

            // A known name is used when it is present and non-empty; an empty string falls back to
            // the surname just as null does. For example, known name "" and surname "Smith" shows
            // Smith.
            if (topPlayers.get(0).getKnownName() != null && !topPlayers.get(0).getKnownName().isEmpty()) {
                player1Name.setText(topPlayers.get(0).getKnownName());
            } else {
                player1Name.setText(topPlayers.get(0).getSurname());
            }

            if (topPlayers.get(1).getKnownName() != null && !topPlayers.get(1).getKnownName().isEmpty()) {
                player2Name.setText(topPlayers.get(1).getKnownName());
            } else {
                player2Name.setText(topPlayers.get(1).getSurname());
            }

            if (topPlayers.get(2).getKnownName() != null && !topPlayers.get(2).getKnownName().isEmpty()) {
                player3Name.setText(topPlayers.get(2).getKnownName());
            } else {
                player3Name.setText(topPlayers.get(2).getSurname());
            }

            if (topPlayers.get(3).getKnownName() != null && !topPlayers.get(3).getKnownName().isEmpty()) {
                player4Name.setText(topPlayers.get(3).getKnownName());
            } else {
                player4Name.setText(topPlayers.get(3).getSurname());
            }

            // Only these three type strings set the value text; any other type leaves the value
            // views with the text they already held.
            switch (data.getType()) {

                case "Tackles":

                    // Tackles shows tackles won. A null stat shows as 0, since unboxing a null
                    // Integer into an int would throw. For example, a null getWonTackle gives
                    // p1Value 0 and the text "0".
                    int p1Value = topPlayers.get(0).getPlayerStats().getWonTackle() != null? topPlayers.get(0).getPlayerStats().getWonTackle():0;
                    player1Value.setText(String.valueOf(p1Value));

                    int p2Value = topPlayers.get(1).getPlayerStats().getWonTackle() != null? topPlayers.get(1).getPlayerStats().getWonTackle():0;
                    player2Value.setText(String.valueOf(p2Value));

                    int p3Value = topPlayers.get(2).getPlayerStats().getWonTackle() != null? topPlayers.get(2).getPlayerStats().getWonTackle():0;
                    player3Value.setText(String.valueOf(p3Value));

                    int p4Value = topPlayers.get(3).getPlayerStats().getWonTackle() != null? topPlayers.get(3).getPlayerStats().getWonTackle():0;
                    player4Value.setText(String.valueOf(p4Value));

                    break;

                // Shots shows total scoring attempts, with the same null-to-zero rule.
                case "Shots":

                    int ps1Value = topPlayers.get(0).getPlayerStats().getTotalScoringAtt() != null? topPlayers.get(0).getPlayerStats().getTotalScoringAtt():0;
                    player1Value.setText(String.valueOf(ps1Value));

                    int ps2Value = topPlayers.get(1).getPlayerStats().getTotalScoringAtt() != null? topPlayers.get(1).getPlayerStats().getTotalScoringAtt():0;
                    player2Value.setText(String.valueOf(ps2Value));

                    int ps3Value = topPlayers.get(2).getPlayerStats().getTotalScoringAtt() != null? topPlayers.get(2).getPlayerStats().getTotalScoringAtt():0;
                    player3Value.setText(String.valueOf(ps3Value));

                    int ps4Value = topPlayers.get(3).getPlayerStats().getTotalScoringAtt() != null? topPlayers.get(3).getPlayerStats().getTotalScoringAtt():0;
                    player4Value.setText(String.valueOf(ps4Value));

                    break;

                // Passes shows accurate passes, with the same null-to-zero rule.
                case "Passes":

                    int pa1Value = topPlayers.get(0).getPlayerStats().getAccuratePass() != null? topPlayers.get(0).getPlayerStats().getAccuratePass():0;
                    player1Value.setText(String.valueOf(pa1Value));

                    int pa2Value = topPlayers.get(1).getPlayerStats().getAccuratePass() != null? topPlayers.get(1).getPlayerStats().getAccuratePass():0;
                    player2Value.setText(String.valueOf(pa2Value));

                    int pa3Value = topPlayers.get(2).getPlayerStats().getAccuratePass() != null? topPlayers.get(2).getPlayerStats().getAccuratePass():0;
                    player3Value.setText(String.valueOf(pa3Value));

                    int pa4Value = topPlayers.get(3).getPlayerStats().getAccuratePass() != null? topPlayers.get(3).getPlayerStats().getAccuratePass():0;
                    player4Value.setText(String.valueOf(pa4Value));

                    break;

            }
        }
    }

    /**
     * Compares the two goalkeepers side by side. Slot 1 is the home keeper and slot 2 the away
     * keeper, each with three labelled stats.
     */
    public class KeeperStatViewHolder extends RecyclerView.ViewHolder {

        CircleImageView match_player_stat_1_image;
        CircleImageView match_player_stat_2_image;

        AppCompatTextView match_player_stat_1_name;
        AppCompatTextView match_player_stat_1_key_1;
        AppCompatTextView match_player_stat_1_key_2;
        AppCompatTextView match_player_stat_1_key_3;
        AppCompatTextView match_player_stat_1_value_1;
        AppCompatTextView match_player_stat_1_value_2;
        AppCompatTextView match_player_stat_1_value_3;

        AppCompatTextView match_player_stat_2_name;
        AppCompatTextView match_player_stat_2_key_1;
        AppCompatTextView match_player_stat_2_key_2;
        AppCompatTextView match_player_stat_2_key_3;
        AppCompatTextView match_player_stat_2_value_1;
        AppCompatTextView match_player_stat_2_value_2;
        AppCompatTextView match_player_stat_2_value_3;

        /**
         * Uses the same image and name IDs as the stat group layout, but here they are looked up
         * inside the keeper layout, so they find that layout's views.
         */
        public KeeperStatViewHolder(View v) {
            super(v);

            match_player_stat_1_image = v.findViewById(R.id.match_player_stat_1_image);
            match_player_stat_2_image = v.findViewById(R.id.match_player_stat_2_image);

            match_player_stat_1_name = v.findViewById(R.id.match_player_stat_1_name);
            match_player_stat_1_key_1 = v.findViewById(R.id.match_player_stat_1_key_1);
            match_player_stat_1_key_2 = v.findViewById(R.id.match_player_stat_1_key_2);
            match_player_stat_1_key_3 = v.findViewById(R.id.match_player_stat_1_key_3);
            match_player_stat_1_value_1 = v.findViewById(R.id.match_player_stat_1_value_1);
            match_player_stat_1_value_2 = v.findViewById(R.id.match_player_stat_1_value_2);
            match_player_stat_1_value_3 = v.findViewById(R.id.match_player_stat_1_value_3);

            match_player_stat_2_name = v.findViewById(R.id.match_player_stat_2_name);
            match_player_stat_2_key_1 = v.findViewById(R.id.match_player_stat_2_key_1);
            match_player_stat_2_key_2 = v.findViewById(R.id.match_player_stat_2_key_2);
            match_player_stat_2_key_3 = v.findViewById(R.id.match_player_stat_2_key_3);
            match_player_stat_2_value_1 = v.findViewById(R.id.match_player_stat_2_value_1);
            match_player_stat_2_value_2 = v.findViewById(R.id.match_player_stat_2_value_2);
            match_player_stat_2_value_3 = v.findViewById(R.id.match_player_stat_2_value_3);

        }

        /**
         * Both keepers must be non-null and have player stats. The image and name steps mirror the
         * stat group bind, with home in slot 1 and away in slot 2.
         */
        public void bind (EFC_MatchPlayerStatsFragment.KeeperStatGroup data) {

            Player linkedPlayer;

            // Cleared and reset to the placeholder for the same recycling reason as in the stat
            // group rows.
            Glide.with(mContext).clear(match_player_stat_1_image);
            match_player_stat_1_image.setImageResource(R.drawable.lineup_placeholder);
            linkedPlayer = findPlayerInList(data.getHomeKeeper().getPlayerID());
            if (linkedPlayer != null && linkedPlayer.playerProfileData != null) {
                if (linkedPlayer.playerProfileData.getProfileImageKey() != null){
                    Glide.with(mContext)
                            .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + linkedPlayer.playerProfileData.getProfileImageKey())
                            .fitCenter()
                            .placeholder(R.drawable.lineup_placeholder)
                            .into(match_player_stat_1_image);
                }
            }

            Glide.with(mContext).clear(match_player_stat_2_image);
            match_player_stat_2_image.setImageResource(R.drawable.lineup_placeholder);
            linkedPlayer = findPlayerInList(data.getAwayKeeper().getPlayerID());
            if (linkedPlayer != null && linkedPlayer.playerProfileData != null) {
                if (linkedPlayer.playerProfileData.getProfileImageKey() != null){
                    Glide.with(mContext)
                            .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + linkedPlayer.playerProfileData.getProfileImageKey())
                            .fitCenter()
                            .placeholder(R.drawable.lineup_placeholder)
                            .into(match_player_stat_2_image);
                }
            }

            // Same name fallback as the stat group rows: the known name when non-empty, otherwise
            // the surname.
            if (data.getHomeKeeper().getKnownName() != null && !data.getHomeKeeper().getKnownName().isEmpty()) {
                match_player_stat_1_name.setText(data.getHomeKeeper().getKnownName());
            } else {
                match_player_stat_1_name.setText(data.getHomeKeeper().getSurname());
            }

            if (data.getAwayKeeper().getKnownName() != null && !data.getAwayKeeper().getKnownName().isEmpty()) {
                match_player_stat_2_name.setText(data.getAwayKeeper().getKnownName());
            } else {
                match_player_stat_2_name.setText(data.getAwayKeeper().getSurname());
            }

            // Labels are set with fixed text on every bind, and each value falls back to 0 when
            // the stat is null. So a keeper with no recorded saves shows Saves 0.
            match_player_stat_1_key_1.setText("Saves");
            int saves1 = data.getHomeKeeper().getPlayerStats().getSaves() != null? data.getHomeKeeper().getPlayerStats().getSaves():0;
            match_player_stat_1_value_1.setText(String.valueOf(saves1));

            match_player_stat_2_key_1.setText("Saves");
            int saves2 = data.getAwayKeeper().getPlayerStats().getSaves() != null? data.getAwayKeeper().getPlayerStats().getSaves():0;
            match_player_stat_2_value_1.setText(String.valueOf(saves2));

            // The second row reads keeper pick ups for each side.
            match_player_stat_1_key_2.setText("Pick Up");
            int pickUp1 = data.getHomeKeeper().getPlayerStats().getKeeperPickUp() != null? data.getHomeKeeper().getPlayerStats().getKeeperPickUp():0;
            match_player_stat_1_value_2.setText(String.valueOf(pickUp1));

            match_player_stat_2_key_2.setText("Pick Up");
            int pickUp2 = data.getAwayKeeper().getPlayerStats().getKeeperPickUp() != null? data.getAwayKeeper().getPlayerStats().getKeeperPickUp():0;
            match_player_stat_2_value_2.setText(String.valueOf(pickUp2));

            // The third row reads punches for each side.
            match_player_stat_1_key_3.setText("Punches");
            int punches1 = data.getHomeKeeper().getPlayerStats().getPunches() != null? data.getHomeKeeper().getPlayerStats().getPunches():0;
            match_player_stat_1_value_3.setText(String.valueOf(punches1));

            match_player_stat_2_key_3.setText("Punches");
            int punches2 = data.getAwayKeeper().getPlayerStats().getPunches() != null? data.getAwayKeeper().getPlayerStats().getPunches():0;
            match_player_stat_2_value_3.setText(String.valueOf(punches2));

        }

    }

    /**
     * Holder for blank sections; its layout is shown as inflated and nothing is bound.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Scans the squad in order and returns the first player whose ID equals the given one. It
     * returns null when the squad list is null or nothing matches. It runs once per shown player
     * on every bind, so a stat group row can scan the list four times, with a debug log each time.
     */
    private Player findPlayerInList (String playerID) {
        Log.d(TAG, "findPlayerInList");
        if (squadList != null) {
            Log.d(TAG, "squadList ! null");
            for (Player player: squadList) {
                // The squad entry's ID is the receiver of equals, so a null argument matches
                // nothing, but each squad player needs a non-null ID.
                if (player.playerID.equals(playerID)) {
                    Log.d(TAG, "Found player in list! - " + player.surname);
                    return player;
                }
            }
        }

        return null;

    }

}
