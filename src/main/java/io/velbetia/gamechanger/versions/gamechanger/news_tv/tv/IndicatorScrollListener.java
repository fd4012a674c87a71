/*
 * Keeps a horizontal carousel's auto-advance indicators in step with manual scrolling. On every
 * scroll it reads the first fully visible item from the holder's layout manager, makes that item
 * the current indicator and restarts the countdown from that indicator's progress.
 */
package io.velbetia.gamechanger.versions.gamechanger.news_tv.tv;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class IndicatorScrollListener extends RecyclerView.OnScrollListener {

 final VideoAdapter.HorizontalViewHolder viewHolder;

 IndicatorScrollListener(VideoAdapter.HorizontalViewHolder viewHolder){
  super();
  this.viewHolder = viewHolder;
 }

 @Override
 public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
  super.onScrollStateChanged(recyclerView, newState);
 }

 @Override
 public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
  super.onScrolled(recyclerView, dx, dy);
  Log.d("VideoAdapter", "onScrolled: " +viewHolder.linearLayoutManager.findFirstCompletelyVisibleItemPosition());
  // -1 means no item is fully visible, for example mid-swipe between two cards, so the countdown
  // is only cancelled until a card settles.
  if(viewHolder.linearLayoutManager.findFirstCompletelyVisibleItemPosition() != -1){
   // Only a real change of card clears the old bar, so small scrolls on the same card keep its
   // progress.
   if(viewHolder.linearLayoutManager.findFirstCompletelyVisibleItemPosition() != viewHolder.currentIndicatorPosition) {
    viewHolder.indicatorMap.get(viewHolder.currentIndicatorPosition).setProgress(0);
   }
   viewHolder.currentIndicatorPosition = viewHolder.linearLayoutManager.findFirstCompletelyVisibleItemPosition();
   // The running timer is cancelled before a new one starts, so two timers never advance bars at
   // the same time.
   viewHolder.currentCountdown.cancel();
   viewHolder.startIndicatorCountdown();
  }else
   viewHolder.currentCountdown.cancel();
 }
}
