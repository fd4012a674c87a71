/*
 * Bottom sheet with a horizontal strip of favourite players and, below it, a paged strip of recent
 * news and videos about the selected one. The arguments from newInstance carry the sheet type, the
 * selected player and the full favourites list. onViewCreated reads them and calls
 * addDataToAdapter, which rebuilds the strip and starts loading updates. For the video and both
 * types, the video search runs first and stores its result in videoFeed; the news search starts
 * only after that, and its callback merges both feeds in addFeedsToAdapter. Tapping another player
 * repeats all of this, and responses for a player who is no longer selected are dropped.
 */
package io.velbetia.gamechanger.versions.efc.fav_players;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.helpers.OkHttpAdapter;
import io.velbetia.gamechanger.models.Player;
import io.velbetia.gamechanger.models.news.News;
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData;
import io.velbetia.gamechanger.models.stream_amg_video.VideoFeed;
import io.velbetia.gamechanger.news_article.NativeNewsActivity;
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy;
import io.velbetia.gamechanger.retrofit.JsonObjectRequest;
import io.velbetia.gamechanger.retrofit.Request;
import io.velbetia.gamechanger.retrofit.Response;
import io.velbetia.gamechanger.retrofit.VolleyError;
import io.velbetia.gamechanger.versions.av.data.NewsDataService;
import io.velbetia.gamechanger.versions.efc.videos.EFC_VideoPlayerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class EFC_PlayerBottomSheetFragment extends BottomSheetDialogFragment implements EFC_PlayerUpdatesAdapter.ClickListener, EFC_BottomSheetFavPlayerAdapter.ClickListener {

	private static final String TAG = "PlayerBottomSheetFrag";

	private Context mContext;

	private List<Player> favPlayers;
	private EFC_BottomSheetFavPlayerAdapter favPlayersAdapter;
	private String sheetType;

	private View view;
	private FloatingActionButton fabCloseButton;
	private RelativeLayout progressContainer;
	private RecyclerView playerUpdatesRecyclerView;
	private AppCompatTextView favPlayersTitle;
	private RecyclerView favPlayersRecyclerView;
	/**
	 * Every network callback compares this by reference, so results for a player the user has
	 * since tapped away from are discarded.
	 */
	public Player selectedPlayer;
	private String teamId;

	/**
	 * The video search callbacks set this, and addFeedsToAdapter reads it later. The news-only
	 * path does not read it.
	 */
	private VideoFeed videoFeed;

	/**
	 * This caps both search page sizes and the number of items shown in the updates strip.
	 */
	private int searchMax = 5;


	/**
	 * The favourites list is cast to Serializable, so the List passed in must itself be
	 * serializable or the cast throws.
	 */
	public static EFC_PlayerBottomSheetFragment newInstance(Player selectedPlayer, List<Player> favPlayers, String sheetType){
		Log.d(TAG, "newInstance SHEET TYPE 2: " + sheetType);
		EFC_PlayerBottomSheetFragment instance = new EFC_PlayerBottomSheetFragment();
		Bundle args = new Bundle();
		args.putString("SHEET_TYPE", sheetType);
		args.putSerializable("SELECTED_PLAYER", selectedPlayer);
		args.putSerializable("FAV_PLAYERS", (Serializable) favPlayers);
		instance.setArguments(args);
		return instance;
	}

	/**
	 * Only the string constants are read in this file; they are compared against the SHEET_TYPE
	 * argument.
	 */
	public class PlayerBottomSheetTypes {
		public static final String NEWS = "News";
		public static final String VIDEO = "Video";
		public static final String BOTH = "Both";
		public final int type;

		public PlayerBottomSheetTypes(int type) {
			this.type = type;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.efc_fragment_player_bottom_sheet, container, false);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mContext = getContext();

		// Get the views
		favPlayersTitle = view.findViewById(R.id.fav_players_title);
		favPlayersRecyclerView = view.findViewById(R.id.fav_players_recycler);
		favPlayersRecyclerView.setNestedScrollingEnabled(true);
		progressContainer = view.findViewById(R.id.progress_container);
		playerUpdatesRecyclerView = view.findViewById(R.id.player_updates_recycler);

		fabCloseButton = view.findViewById(R.id.fab_close_button);

		fabCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		Bundle args = getArguments();
		if (args != null) {

			sheetType = args.getString("SHEET_TYPE");

			selectedPlayer = (Player) args.getSerializable("SELECTED_PLAYER");
			favPlayers = (List<Player>) args.getSerializable("FAV_PLAYERS");

			// Without both values, both strips stay empty and no search starts.
			if(selectedPlayer != null && favPlayers != null){
				addDataToAdapter(selectedPlayer, favPlayers);
			}

		}

		// Once the dialog is shown, the peek height is set to the sheet's measured height, so the
		// sheet opens at full height instead of partly collapsed. The coordinator's parent is then
		// asked to lay out again so the change takes effect.
		getDialog().setOnShowListener(dialog -> {
			BottomSheetDialog dialogc = (BottomSheetDialog) dialog;
			FrameLayout bottomSheet = dialogc.findViewById(R.id.design_bottom_sheet);
			CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
			BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
			bottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());
			coordinatorLayout.getParent().requestLayout();
		});

	}

	private void addDataToAdapter(Player selectedPlayer, List<Player> favPlayers){

		if(selectedPlayer.knownName != null){
			favPlayersTitle.setText(selectedPlayer.knownName + " updates");
		} else {
			favPlayersTitle.setText(selectedPlayer.surname + " updates");
		}
		// A new adapter is built on every call, including each tap in the strip. This drops the
		// old rows and position sets, and the newly selected player is marked again.
		favPlayersAdapter = new EFC_BottomSheetFavPlayerAdapter(mContext, this);
		favPlayersRecyclerView.setOnFlingListener(null);
		favPlayersRecyclerView.setAdapter(favPlayersAdapter);
		favPlayersRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

		// Kept hidden until addFeedsToAdapter fills it for the new player.
		playerUpdatesRecyclerView.setVisibility(View.INVISIBLE);

		for(Player player : favPlayers){
			// Players are matched by playerID, so it is the favourites list's own copy of the
			// selected player that gets marked.
			if(player.playerID.equals(selectedPlayer.playerID)){
				favPlayersAdapter.addSelectedPlayer(player);
			} else {
				favPlayersAdapter.addItem(player);
			}
		}

		getSelectedPlayerUpdate(selectedPlayer);
	}


	private void getSelectedPlayerUpdate(Player selectedPlayer){
		// Any value other than NEWS, including BOTH, starts with the video search, which then
		// leads into the news search.
		if(sheetType.equals(PlayerBottomSheetTypes.NEWS)){
			loadPlayerNews(selectedPlayer);
		} else if(sheetType.equals(PlayerBottomSheetTypes.VIDEO)){
			loadPlayerVideos(selectedPlayer);
		} else {
			loadPlayerVideos(selectedPlayer);
		}
	}

	private void addFeedsToAdapter(VideoFeed videoFeed, List<News> newsFeed){

		EFC_PlayerUpdatesAdapter adapter = new EFC_PlayerUpdatesAdapter(mContext, this);

		progressContainer.setVisibility(View.GONE);

		// SetRecyclerView to pagging
		LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
		// LinearSnapHelper will not attach while a fling listener is already set. This method runs
		// again on every player tap, so the earlier listener is cleared first.
		playerUpdatesRecyclerView.setOnFlingListener(null);
		linearSnapHelper.attachToRecyclerView(playerUpdatesRecyclerView);
		playerUpdatesRecyclerView.setAdapter(adapter);
		playerUpdatesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL, false));
		ScrollingPagerIndicator pagerIndicator = view.findViewById(R.id.player_updates_indicator);
		pagerIndicator.attachToRecyclerView(playerUpdatesRecyclerView);

		List<Object> objectList = new ArrayList<>();

		if(sheetType.equals(PlayerBottomSheetTypes.NEWS)){
			objectList.addAll(newsFeed);
		} else if(sheetType.equals(PlayerBottomSheetTypes.VIDEO)){
			objectList.addAll(videoFeed.getItemData());
		} else {
			objectList.addAll(newsFeed);
			objectList.addAll(videoFeed.getItemData());
		}

		// Sorts newest first by comparing the date strings in reverse, so string order stands in
		// for time order and both feeds' dates need a format that sorts that way. An item of
		// neither type compares as an empty string, the smallest value, and so moves to the end.
		Collections.sort(objectList, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				String pub1 = "";
				if(o1 instanceof News){
					pub1 = ((News) o1).getPublishedDateTime();
				}

				String pub2 = "";
				if(o2 instanceof News){
					pub2 = ((News) o2).getPublishedDateTime();
				}

				if(o1 instanceof BrivoLixVideoData){
					pub1 = ((BrivoLixVideoData) o1).getPublicationData().getReleaseFrom();
				}

				if(o2 instanceof BrivoLixVideoData){
					pub2 = ((BrivoLixVideoData) o2).getPublicationData().getReleaseFrom();
				}
				return pub2.compareTo(pub1);
			}
		});

		if(objectList.size() > 0){
			Log.d(TAG, "UPDATE OBJECTS = " + objectList.size());

			int maxUpdates = searchMax;
			// Example: 5 news items plus 5 videos give 10 sorted items, and only the newest 5 are
			// shown.
			int listLen = objectList.size() <= maxUpdates ? objectList.size() : maxUpdates;

			for(Object o : objectList.subList(0, listLen)){
				if(o instanceof News){
					Log.d(TAG, "ADDING NEWS");
					adapter.addNews((News) o);
				} else if(o instanceof BrivoLixVideoData){
					Log.d(TAG, "ADDING VIDEO");
					adapter.addVideo((BrivoLixVideoData) o);
				}
			}
		}

		// An empty placeholder row takes the place of the list when neither search returned
		// anything.
		if(adapter.getItemCount() == 0){
			adapter.addEmpty();
		}

		playerUpdatesRecyclerView.setVisibility(View.VISIBLE);

	}

	private void loadPlayerVideos(Player player) {
		if(player != null){
			// Videos are searched by title using knownName, or the surname when there is no known
			// name.
			String searchString = player.knownName != null ? player.knownName : player.surname;
			progressContainer.setVisibility(View.VISIBLE);

			Uri.Builder builder = new Uri.Builder();
			builder.encodedPath(mContext.getString(R.string.stream_amg_video_search));
			builder.appendQueryParameter("query", "metaData.title:(" + searchString + ")");
			builder.appendQueryParameter("pageIndex", String.valueOf(0));
			// The page size equals searchMax, so no more videos are fetched than the strip can
			// show.
			builder.appendQueryParameter("pageSize", String.valueOf(searchMax));

			String videoUrl = builder.build().toString();
			Log.d(TAG, videoUrl);
			JsonObjectRequest videoRequest = new JsonObjectRequest(Request.Method.GET, videoUrl, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							Log.d(TAG, response.toString());
							// Drops the response if another player was tapped while this request
							// was still running.
							if(player != selectedPlayer){
								return;
							}
							Gson gson = new Gson();
							videoFeed = gson.fromJson(response.toString(), VideoFeed.class);
							loadPlayerNews(player);
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.d(TAG, error.toString());
							if(player != selectedPlayer){
								return;
							}
							// A failed search still goes on to the news search with an empty video
							// list, so the sheet can still fill with news.
							videoFeed = new VideoFeed(null, new ArrayList<>());
							loadPlayerNews(player);
						}
					}
			);

			// Each attempt gets a five-second timeout, with the library's default retry count and
			// backoff multiplier.
			videoRequest.setRetryPolicy(
					new DefaultRetryPolicy(
							5000,
							DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
							DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
			);

			OkHttpAdapter.INSTANCE.enqueueRequest(videoRequest);
		}


	}

	private void loadPlayerNews(Player player){
		if(player != null){

			// News is searched by knownName, or by the first name and surname joined with a space.
			String searchName = player.knownName != null ? player.knownName : player.firstName + " " + player.surname;

			NewsDataService.Companion.newsApiSearch(
					1,
					searchMax,
					searchName,
					"publishedDateTime:desc",
					5000,
					null,
					newsEvents -> {

						if(player != selectedPlayer){
							return null;
						}

						List<News> newsFeed = new ArrayList<>();

						// A null result leaves the news list empty; the merge still runs.
						if(newsEvents != null){
							newsFeed = NewsDataService.Companion.toNewsList(newsEvents);
						}

						addFeedsToAdapter(videoFeed, newsFeed);
						progressContainer.setVisibility(View.GONE);

						return null;
					});
		}
	}

	@Override
	public void FavPlayerClicked(Player player) {
		// selectedPlayer must be reassigned before reloading, because that is what makes pending
		// callbacks for the previous player return early.
		selectedPlayer = player;
		addDataToAdapter(selectedPlayer, favPlayers);
	}

	@Override
	public void onVideoClicked(BrivoLixVideoData videoData) {
		Intent intent = new Intent(getActivity(), EFC_VideoPlayerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("VIDEO_DATA", videoData);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onNewsItemClicked(View view, News newsItem) {

		Intent intent = new Intent(getActivity(), NativeNewsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("NEWS_ITEM", newsItem);
		intent.putExtras(bundle);
		startActivity(intent);
		// This comes right after startActivity so that the slide animations apply to this
		// transition.
		getActivity(). overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
	}
}
