/*
 * Stand-in for FrescoImageViewer (com.github.stfalcon:frescoimageviewer), which no registry here serves:
 * a full-screen viewer that pages through images (each item's text is its URL), starting at a given
 * one; back closes it. Images are loaded with Glide.
 */
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImageViewer {

    /**
     * Only the start position can be set, whereas FrescoImageViewer's builder also has options
     * such as setFormatter and setOnDismissListener.
     */
    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private int startPosition;

        /** The images to page through; null counts as none. */
        public Builder(Context context, List<T> images) {
            this.context = context;
            this.images = images == null ? new ArrayList<T>() : images;
        }

        public Builder<T> setStartPosition(int position) {
            startPosition = position;
            return this;
        }

        public ImageViewer build() {
            List<String> urls = new ArrayList<>();
            for (T image : images) {
                urls.add(String.valueOf(image));
            }
            return new ImageViewer(context, urls, startPosition);
        }

        public ImageViewer show() {
            ImageViewer viewer = build();
            viewer.show();
            return viewer;
        }
    }

    private final Dialog dialog;

    private ImageViewer(Context context, List<String> urls, int startPosition) {
        RecyclerView pager = new RecyclerView(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each page is a plain ImageView with no pinch zoom, whereas the library's pages
                // can be zoomed.
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Glide.with(holder.itemView).load(urls.get(position)).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }
        });
        if (startPosition > 0 && startPosition < urls.size()) {
            pager.scrollToPosition(startPosition);
        }
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(pager);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
