/*
 * Lists match events as small tinted badges, one per MatchEvent. The event type string chooses the
 * icon, the container's background tint and a short text label: the player name for a
 * substitution, "(P)" for a penalty and empty otherwise. Goal icons are tinted with the theme's
 * primary text colour, resolved on each bind.
 */
package io.velbetia.gamechanger.versions.efc.match_centre;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.MatchEvent;

import java.util.List;

public class EFC_LineupEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "LineupEventsV2Adapter";

    private List<MatchEvent> mData;

    private Context mContext;

    public EFC_LineupEventsAdapter(Context context, List<MatchEvent> data) {

        mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater infl = LayoutInflater.from(parent.getContext());
        View view = infl.inflate(R.layout.efc_lineup_event_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {

        // A null list shows as zero badges.
        return mData != null ? mData.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        AppCompatImageView icon;
        AppCompatTextView min;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.event_container);
            icon = itemView.findViewById(R.id.event_icon);
            min = itemView.findViewById(R.id.event_time);
        }

        public void bind(MatchEvent event) {

            // This resolves the theme's primary_text_color to a colour resource.
            TypedValue typedValue = new TypedValue();

            Resources.Theme theme = mContext.getTheme();
            // With resolveRefs true, resourceId is filled only when the attribute points at a
            // colour resource, and ContextCompat.getColor needs that ID.
            theme.resolveAttribute(R.attr.primary_text_color, typedValue, true);

            int primaryTextColor = ContextCompat.getColor(mContext, typedValue.resourceId);

            // Despite the view's name, this label never holds a minute; it carries the player name
            // or a penalty marker.
            String minStr = "";

            // A switch on a String requires getEventType to be non-null. Types not listed change
            // only the label and the icon's colour filter.
            icon.clearColorFilter();
            switch (event.getEventType()) {

                case "Yellow":
                    icon.setImageResource(R.drawable.yellow_card);
                    container.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.lineup_event_yellow_color));
                    break;

                case "SecondYellow":
                    icon.setImageResource(R.drawable.two_yellows);
                    container.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.lineup_event_red_color));
                    break;

                case "StraightRed":
                    icon.setImageResource(R.drawable.red_card);
                    container.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.lineup_event_red_color));
                    break;

                case "Substitution":
                    // The trailing space separates the name from anything the layout places after
                    // the label.
                    minStr = event.getPlayerName() + " ";

                    icon.setImageResource(R.drawable.substitution);
                    container.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.lineup_event_sub_color));
                    break;

                case "Goal":
                    icon.setImageResource(R.drawable.goal_white);
                    icon.setColorFilter(primaryTextColor);
                    container.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.lineup_event_goal_color));
                    break;

                case "Penalty":
                    // Penalties share the goal icon and tint, and only this prefix tells them
                    // apart.
                    minStr = "(P) ";

                    icon.setImageResource(R.drawable.goal_white);
                    icon.setColorFilter(primaryTextColor);
                    container.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.lineup_event_goal_color));
                    break;

            }

            // The label is set on every bind, so unlisted types get an empty label, not a recycled
            // holder's old text.
            min.setText(minStr);


        }
    }
}
