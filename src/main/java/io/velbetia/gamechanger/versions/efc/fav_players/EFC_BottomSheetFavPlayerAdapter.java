/*
 * Backs the horizontal strip of favourite players in the player bottom sheet. Callers add players
 * one at a time through the three add methods. Each add appends the player to mData and records
 * the new index in the set for its view type. getItemViewType looks that index up to pick one of
 * three layouts. All three layouts use the same holder, which shows the player's image and name
 * and passes a row click to the ClickListener given at construction.
 */
package io.velbetia.gamechanger.versions.efc.fav_players;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class EFC_BottomSheetFavPlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	private static final String TAG = "BottomSheetFavPlayer";

	private static final int TYPE_SELECTED_ITEM = 0;
	private static final int TYPE_ITEM = 1;
	private static final int TYPE_SMALL = 2;

	private Context mContext;
	private List<Object> mData = new ArrayList<>();
	private ClickListener mCallback;

	/**
	 * These sets hold list positions, not players, one set for each view type. Positions are only
	 * ever added, and mData is only appended to, so each recorded index keeps pointing at its
	 * player. Example: adding A, then B as selected, then C gives TYPE_ITEM_SET {0, 2} and
	 * TYPE_SELECTED_ITEM_SET {1}.
	 */
	private TreeSet<Integer> TYPE_SELECTED_ITEM_SET = new TreeSet<>();
	private TreeSet<Integer> TYPE_ITEM_SET = new TreeSet<>();
	private TreeSet<Integer> TYPE_SMALL_SET = new TreeSet<>();

	public EFC_BottomSheetFavPlayerAdapter(Context mContext, ClickListener mCallback) {
		this.mContext = mContext;
		this.mCallback = mCallback;
	}

	public void addSelectedPlayer(Player player){
		mData.add(player);
		// This must come after the add, so that size() - 1 is the index the player just took.
		TYPE_SELECTED_ITEM_SET.add(mData.size() -1);
		notifyDataSetChanged();
	}
	public void addItem(Player player){
		mData.add(player);
		TYPE_ITEM_SET.add(mData.size() - 1);
		notifyDataSetChanged();

	}
	public void addSmall(Player item){
		mData.add(item);
		TYPE_SMALL_SET.add(mData.size() - 1);
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		switch (viewType){
			case TYPE_SELECTED_ITEM:
				View selectedView = inflater.inflate(R.layout.efc_fav_player_updates_selected, parent, false);
				return new ItemViewHolder(selectedView);
			case TYPE_ITEM:
				View itemView = inflater.inflate(R.layout.efc_fav_players_updates_item, parent, false);
				return new ItemViewHolder(itemView);
			case TYPE_SMALL:
				View smallView = inflater.inflate(R.layout.efc_fav_players_small, parent, false);
				return new ItemViewHolder(smallView);
			default:
				return null;
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		switch (holder.getItemViewType()){
			case TYPE_ITEM:
			case TYPE_SELECTED_ITEM:
			case TYPE_SMALL:
				ItemViewHolder itemHolder = (ItemViewHolder) holder;
				itemHolder.bind((Player) mData.get(position));
				break;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The sets are checked in this order, so a position found in more than one set takes the
		// first match.
		if(TYPE_SELECTED_ITEM_SET.contains(position)) return TYPE_SELECTED_ITEM;
		if(TYPE_ITEM_SET.contains(position)) return TYPE_ITEM;
		if(TYPE_SMALL_SET.contains(position)) return TYPE_SMALL;
		return -1;
	}

	@Override
	public int getItemCount() {
		return this.mData.size();
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {

		private View view;
		private CircleImageView pic;
		private AppCompatTextView name;

		public ItemViewHolder(View view) {
			super(view);
			this.view = view;
			pic = view.findViewById(R.id.fav_player_item_pic);
			name = view.findViewById(R.id.fav_player_item_name);
		}

		/**
		 * This runs on every bind of a recycled row, so each branch resets the image and the name
		 * and replaces the click listener with one for the newly bound player.
		 */
		public void bind(Player player) {
			if(player.playerProfileData != null && player.playerProfileData.getPlayerProfileImage() != null){
				Glide
						.with(mContext)
						.load(GcApiUrlsJvm.IMAGE_HANDLER_URL + player.playerProfileData.getPlayerProfileImage())
						.fitCenter()
						.into(pic);
			} else {
				// Clearing the Glide request first stops an earlier load for this recycled row
				// from replacing the placeholder.
				Glide.with(mContext).clear(pic);
				pic.setImageResource(R.drawable.squad_placeholder);
			}
			name.setText(player.surname);

			// When knownName is present it overrides the surname just set.
			if(player.knownName != null){
				name.setText(player.knownName);
			} else {
				name.setText(player.surname);
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCallback.FavPlayerClicked(player);
				}
			});
		}
	}

	// Allows "this" to be passed as a callback and clicks handled from within the activity or fragment
	public interface ClickListener {
		void FavPlayerClicked(Player player);
	}
}
