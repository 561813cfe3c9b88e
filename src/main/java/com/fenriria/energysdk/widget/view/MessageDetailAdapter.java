/*
 * Turns a list of MessageModel entries into RecyclerView cards inflated from
 * layout_item_messaging_detail, each showing a title, a detail text and a formatted date. setList
 * swaps the backing list and the theme together and redraws every row. onBindViewHolder then hands
 * each row's model and the shared theme to the holder's bindView. bindView colours a view
 * according to the message type string and shows a cancel button only for NOTIOUTAGE messages
 * whose work status is 0. It also applies dark or light colours and sends cancel taps to the
 * listener given at construction.
 */
package com.fenriria.energysdk.widget.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class MessageDetailAdapter extends RecyclerView.Adapter<MessageDetailAdapter.MessageDetailHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setList is first called; setList keeps the
     * caller's list itself, and passing null would make getItemCount throw a NullPointerException.
     */
    private List<MessageModel> list = new ArrayList<>();
    /**
     * Called from the cancel button's click handler; a null listener would throw there on the
     * first tap.
     */
    private MessageDetailListener listener;
    /**
     * Applies to every row at once; any value other than MEAEnergyTheme.DARK gets the light
     * colours in bindView.
     */
    private int theme = MEAEnergyTheme.LIGHT;

    public MessageDetailAdapter(MessageDetailListener listener) {
        this.listener = listener;
    }

    public void setList(List<MessageModel> list, int theme) {
        this.list = list;
        this.theme = theme;
        // A full refresh is used because a theme change affects every row, not just rows whose
        // data changed.
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MessageDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the layout's width and height params resolve against it, but
        // attachToRoot is false because RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_messaging_detail, parent, false);
        return new MessageDetailHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageDetailHolder holder, int position) {
        // The theme is passed on every bind because holders are recycled and may last have been
        // bound under a different theme.
        holder.bindView(list.get(position), theme);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface MessageDetailListener {
        void onClickCancel(MessageModel messageModel);
    }

    /**
     * Non-static inner class so the click handler can reach the adapter's listener field.
     */
    class MessageDetailHolder extends RecyclerView.ViewHolder {

        /**
         * Background is set from the message type in bindView.
         */
        private View viewType;
        private View viewSeparator;
        private TextView tvTitle;
        private TextView tvDetail;
        private TextView tvDate;
        private TextView tvCancel;
        private CardView cardView;

        MessageDetailHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused across every later bind of recycled
            // rows.
            viewType = itemView.findViewById(R.id.view);
            viewSeparator = itemView.findViewById(R.id.view_separator);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDetail = itemView.findViewById(R.id.tv_detail);
            tvDate = itemView.findViewById(R.id.tv_date);
            cardView = itemView.findViewById(R.id.cardView);
            tvCancel = itemView.findViewById(R.id.tv_cancel);
        }

        private void bindView(final MessageModel messageModel, int theme) {
            tvTitle.setText(messageModel.getTitle());
            tvDetail.setText(messageModel.getDetail());
            tvDate.setText(MEAEnergyUtils.convertDateWihHour(itemView.getContext(), messageModel.getDate()));

            // getType() must not be null or equals throws; a type matching none of these strings
            // leaves this view with whatever colour it had from the layout or a previous bind.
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

            // For example, NOTIOUTAGE with work status 0 shows the button, NOTIOUTAGE with status
            // 1 hides it, and OUTAGE always hides it; the explicit GONE branch stops a recycled
            // row from keeping a visible button.
            if (messageModel.getType().equals("NOTIOUTAGE")
                    && messageModel.getWorkStatus() == 0) {
                tvCancel.setVisibility(View.VISIBLE);
            } else {
                tvCancel.setVisibility(View.GONE);
            }





            // Both branches set the same six properties so a recycled row never keeps colours from
            // the other theme.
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

            // The listener is replaced on each bind and captures the final messageModel, so a tap
            // reports the message currently bound to this row.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickCancel(messageModel);
                }
            });

        }


    }
}
