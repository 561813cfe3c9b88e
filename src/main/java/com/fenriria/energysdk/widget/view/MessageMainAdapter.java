/*
 * Turns a list of MessageModel entries into RecyclerView cards inflated from
 * layout_item_messaging_main, each showing a title, a detail text and a formatted date. setList
 * swaps the list and the theme together and refreshes every row. On each bind the holder first
 * sizes its root layout from the current list size, then fills text, a type colour, cancel-button
 * visibility and theme colours. Taps anywhere on the card go to onClickItem, while taps on the
 * cancel button go to onClickCancel on the listener given at construction.
 */
package com.fenriria.energysdk.widget.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenriria.energysdk.R;
import com.fenriria.energysdk.common.MEAEnergyTheme;
import com.fenriria.energysdk.model.MessageModel;
import com.fenriria.energysdk.util.MEAEnergyUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageMainAdapter extends RecyclerView.Adapter<MessageMainAdapter.MessageMainHolder> {

    /**
     * Empty until setList is called; its size also decides row width in setWidth, and a null list
     * would throw in getItemCount.
     */
    private List<MessageModel> list = new ArrayList<>();
    /**
     * Receives both item and cancel taps; a null listener would throw on the first tap.
     */
    private MessageListener listener;
    /**
     * Shared by all rows; only MEAEnergyTheme.DARK selects the dark colours, and any other value
     * gets the light ones.
     */
    private int theme = MEAEnergyTheme.LIGHT;

    public MessageMainAdapter(MessageListener listener) {
        this.listener = listener;
    }

    public void setList(List<MessageModel> list, int theme) {
        this.list = list;
        this.theme = theme;
        // Rebinding all rows is needed because a new list size changes every row's width and a new
        // theme changes every row's colours.
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MessageMainHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated view to itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_messaging_main, parent, false);
        return new MessageMainHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageMainHolder holder, int position) {
        // Width is recomputed on each bind, before the content, since the list size may have
        // changed since this holder was last bound.
        holder.setWidth();
        holder.bindView(list.get(position), theme);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface MessageListener {
        void onClickItem(MessageModel messageModel);
        void onClickCancel(MessageModel messageModel);
    }

    /**
     * Non-static inner class so it can read the adapter's list and listener fields.
     */
    class MessageMainHolder extends RecyclerView.ViewHolder {

        private View viewType;
        private View viewSeparator;
        private TextView tvTitle;
        private TextView tvDetail;
        private TextView tvDate;
        private CardView cardView;
        private TextView tvCancel;
        /**
         * Its width is changed per bind in setWidth.
         */
        private FrameLayout rootLayout;

        MessageMainHolder(@NonNull View itemView) {
            super(itemView);
            viewType = itemView.findViewById(R.id.view);
            viewSeparator = itemView.findViewById(R.id.view_separator);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDetail = itemView.findViewById(R.id.tv_detail);
            tvDate = itemView.findViewById(R.id.tv_date);
            cardView = itemView.findViewById(R.id.cardView);
            tvCancel = itemView.findViewById(R.id.tv_cancel);
            rootLayout = itemView.findViewById(R.id.rootLayout);
        }

        /**
         * Makes each card slightly narrower than the screen when there are several messages and
         * full width when there is one or none.
         */
        private void setWidth() {
            // Reads the adapter's current list, so the result depends on the whole list size
            // rather than on this row.
            if (list.size() > 1) {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                ((Activity) itemView.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                // 32dp converted to pixels, for example density 2.0 gives 64px, so on a
                // 1080px-wide display each card becomes 1016px wide.
                int px = Math.round(32 * (itemView.getContext().getResources().getDisplayMetrics().density));
                // Requires the item view's context to be an Activity, otherwise the cast above
                // throws a ClassCastException.
                rootLayout.getLayoutParams().width = displaymetrics.widthPixels - px;
            } else {
                // With a single message the card fills the parent instead.
                rootLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }


        }

        private void bindView(final MessageModel messageModel, int theme) {
            tvTitle.setText(messageModel.getTitle());
            tvDetail.setText(messageModel.getDetail());
            tvDate.setText(MEAEnergyUtils.convertDateWihHour(itemView.getContext(), messageModel.getDate()));

            // A null type would throw here; an unmatched type leaves this view's colour from the
            // layout or from a previous bind.
            if (messageModel.getType().equals("BILLED_ACP") || messageModel.getType().equals("BILLED_REJ")) {
                viewType.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_type_billing));
            } else if (messageModel.getType().equals("WARNING")) {
                viewType.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_type_warning));
            } else if (messageModel.getType().equals("BILLED")) {
                viewType.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_type_billed));
            } else if (messageModel.getType().equals("OUTAGE")) {
                viewType.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_type_outage));
            } else if (messageModel.getType().equals("SENTOUTAGE")) {
                viewType.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_type_sentoutage));
            } else if (messageModel.getType().equals("NOTIOUTAGE")) {
                viewType.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_type_notioutage));

            }

            // Example: NOTIOUTAGE with work status 0 shows the button, any other status or type
            // hides it; hiding explicitly keeps a recycled row from showing a stale button.
            if (messageModel.getType().equals("NOTIOUTAGE")
                    && messageModel.getWorkStatus() == 0) {
                tvCancel.setVisibility(View.VISIBLE);
            } else {
                tvCancel.setVisibility(View.GONE);
            }






            // Each branch sets the same properties so recycled rows do not mix colours from both
            // themes.
            if (theme == MEAEnergyTheme.DARK) {

                viewSeparator.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_limed_spruce));
                cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_river_bed));
                tvDetail.setTextColor(Color.WHITE);
                tvDate.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_koromiko));
                tvCancel.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_dark_stroke_white));
                tvCancel.setTextColor(Color.WHITE);
            } else {

                viewSeparator.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_gallery));
                cardView.setCardBackgroundColor(Color.WHITE);
                tvDetail.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_tundora));
                tvDate.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_gray));
                tvCancel.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_white_solid_stroke_red));
                tvCancel.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_type_notioutage));

            }





            // Replaced on every bind and captures the final messageModel, so a tap reports the
            // message currently shown in this row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickItem(messageModel);
                }
            });
            // The cancel button handles its own click, so tapping it calls only onClickCancel and
            // not onClickItem.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickCancel(messageModel);
                }
            });

        }


    }
}
