/*
 * Shows a list of players supplied by the caller, in one of two row styles fixed by the
 * alternateView flag at construction. With the flag off, each row shows an image and a display
 * name. With it on, each row shows first name and surname separately, the shirt number, and a
 * squad or profile image. Both holders pass row clicks to the ClickListener.
 */
package io.velbetia.gamechanger.versions.efc.fav_players;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.models.Player;

import java.util.List;

public class EFC_FavPlayersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final String TAG = "FavPlayersAdapter";
	private List<Player> mData;
	private Context mContext;
	private ClickListener mCallback;
	/**
	 * This is false unless the four-argument constructor sets it. It picks the layout and the
	 * holder for every row of this adapter.
	 */
	private boolean alternateView;

	public EFC_FavPlayersAdapter(Context mContext, List<Player> mData, ClickListener mCallback) {
		this.mContext = mContext;
		this.mCallback = mCallback;
		this.mData = mData;
	}

	public EFC_FavPlayersAdapter(Context mContext, List<Player> mData, ClickListener mCallback, boolean alternateView) {
		this.mContext = mContext;
		this.mCallback = mCallback;
		this.mData = mData;
		this.alternateView = alternateView;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		View itemView = inflater.inflate(R.layout.efc_latest_fav_players_item, parent, false);

		if(alternateView){
			View alternateItemView = inflater.inflate(R.layout.efc_latest_fav_players_video, parent, false);
			return new AlternateViewHolder(alternateItemView);
		}

		return new ItemViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// getItemViewType is not overridden, so every row has the same type. For a given flag, the
		// holder class made in onCreateViewHolder therefore matches this cast.
		if(alternateView){
			AlternateViewHolder alternateItemHolder = (AlternateViewHolder) holder;
			alternateItemHolder.bind(mData.get(position));
		} else {
			ItemViewHolder itemHolder = (ItemViewHolder) holder;
			itemHolder.bind(mData.get(position));
		}
	}

	@Override
	public int getItemCount() {
		// A null list shows no rows instead of being dereferenced.
		if(mData != null){
			return mData.size();
		} else {
			return 0;
		}
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {

		private View view;
		private AppCompatImageView pic;
		private AppCompatTextView name;

		public ItemViewHolder(View view) {
			super(view);
			this.view = view;
			pic = view.findViewById(R.id.fav_player_item_pic);
			name = view.findViewById(R.id.fav_player_item_name);
		}

		/**
		 * The image URL is IMAGE_HANDLER_URL followed by the profile image key. Without a key, any
		 * pending Glide load is cleared and the placeholder is shown. The name shows knownName
		 * when it is present, otherwise the surname.
		 */
		public void bind(Player player) {
			if(player.playerProfileData != null && player.playerProfileData.getPlayerProfileImage() != null){
				Glide
						.with(mContext)
						.load(GcApiUrlsJvm.IMAGE_HANDLER_URL + player.playerProfileData.getPlayerProfileImage())
						.fitCenter()
						.into(pic);
			} else {
				Glide.with(mContext).clear(pic);
				pic.setImageResource(R.drawable.squad_placeholder);
			}
			name.setText(player.surname);

			if(player.knownName != null){
				name.setText(player.knownName);
			} else {
				name.setText(player.surname);
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When no listener was given, clicks on this row do nothing.
					if(mCallback != null){
						mCallback.FavPlayerClicked(player);
					}
				}
			});
		}
	}

	public class AlternateViewHolder extends RecyclerView.ViewHolder {

		AppCompatTextView firstname;
		AppCompatTextView surname;
		AppCompatTextView number;
		AppCompatImageView image;
		View view;


		public AlternateViewHolder(@NonNull View itemView) {
			super(itemView);
			this.view = itemView;
			firstname = view.findViewById(R.id.player_item_firstname);
			surname = view.findViewById(R.id.player_item_surname);
			number = view.findViewById(R.id.player_item_number);
			image = view.findViewById(R.id.player_item_image);
		}

		public void bind(Player player){

			// Rows are recycled, so both branches set visibility explicitly. A known name hides
			// the first-name view and goes in the surname slot. Otherwise the first name and the
			// surname are shown separately.
			if(player.knownName != null){
				firstname.setVisibility(View.GONE);
				firstname.setText("");
				surname.setText(player.knownName);
			} else {
				firstname.setVisibility(View.VISIBLE);
				firstname.setText(player.firstName);
				surname.setText(player.surname);
			}

			number.setText(player.shirtNumber);

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCallback.FavPlayerClicked(player);
				}
			});

			// The placeholder is set first, so a row with no image key shows it instead of an
			// earlier player's image.
			image.setImageResource(R.drawable.squad_placeholder);

			if(player.playerProfileData != null){
				// The squad image key is used ahead of the profile image key. With neither key,
				// the placeholder set above stays.
				if(player.playerProfileData.getSquadImageKey() != null){
					Glide.with(mContext)
							.load(GcApiUrlsJvm.IMAGE_HANDLER_URL + player.playerProfileData.getSquadImageKey())
							.centerCrop()
							.placeholder(R.drawable.squad_placeholder)
							.into(image);
				} else if (player.playerProfileData.getProfileImageKey() != null){
					Glide.with(mContext)
							.load(GcApiUrlsJvm.IMAGE_HANDLER_URL + player.playerProfileData.getProfileImageKey())
							.centerCrop()
							.placeholder(R.drawable.squad_placeholder)
							.into(image);
				}
			}
		}
	}

	// Allows "this" to be passed as a callback and clicks handled from within the activity or fragment
	public interface ClickListener {
		void FavPlayerClicked(Player player);
	}
}
