/*
 * Stand-in for SectionedRecyclerViewAdapter v1 (io.github.luizgrp.sectionedrecyclerviewadapter), which no
 * registry here serves: a RecyclerView adapter
 * that lays its visible sections one after another, each as its header row then its items, and
 * creates and binds every row through the section it belongs to.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM_LOADED = 1;
    private static final int VIEW_TYPE_QTY = 2;

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    private final Map<Section, Integer> viewTypeBase = new HashMap<>();
    private final Map<Integer, Section> sectionByBase = new HashMap<>();
    private int nextViewType;

    /** Adds a section at the end, under a new tag, which is returned. */
    public String addSection(Section section) {
        String tag = UUID.randomUUID().toString();
        addSection(tag, section);
        return tag;
    }

    public void addSection(String tag, Section section) {
        sections.put(tag, section);
        // Each section gets view types of its own (never reused), as its layouts are its own.
        viewTypeBase.put(section, nextViewType);
        sectionByBase.put(nextViewType, section);
        nextViewType += VIEW_TYPE_QTY;
    }

    public Section getSection(String tag) {
        return sections.get(tag);
    }

    public void removeSection(String tag) {
        Section section = sections.remove(tag);
        if (section != null) {
            sectionByBase.remove(viewTypeBase.remove(section));
        }
    }

    public void removeAllSections() {
        sections.clear();
        viewTypeBase.clear();
        sectionByBase.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            if (section.isVisible()) {
                count += section.getSectionItemsTotal();
            }
        }
        return count;
    }

    /** VIEW_TYPE_HEADER or VIEW_TYPE_ITEM_LOADED: what the row at the position is. */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    @Override
    public int getItemViewType(int position) {
        Located at = locate(position);
        int base = viewTypeBase.get(at.section);
        return at.positionInSection < 0 ? base + VIEW_TYPE_HEADER : base + VIEW_TYPE_ITEM_LOADED;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int kind = viewType % VIEW_TYPE_QTY;
        Section section = sectionByBase.get(viewType - kind);
        if (section == null) {
            throw new IllegalStateException("No section for view type " + viewType);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (kind == VIEW_TYPE_HEADER) {
            View view = inflater.inflate(section.getHeaderResourceId(), parent, false);
            return section.getHeaderViewHolder(view);
        }
        View view = inflater.inflate(section.getItemResourceId(), parent, false);
        return section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Located at = locate(position);
        if (at.positionInSection < 0) {
            at.section.onBindHeaderViewHolder(holder);
        } else {
            at.section.onBindItemViewHolder(holder, at.positionInSection);
        }
    }

    /** The section holding the row, and the row's item index in it (-1 for the header). */
    private Located locate(int position) {
        int start = 0;
        for (Section section : visibleSections()) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int inSection = position - start - (section.hasHeader() ? 1 : 0);
                return new Located(section, inSection);
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position + ", size " + start);
    }

    private List<Section> visibleSections() {
        List<Section> visible = new ArrayList<>();
        for (Section section : sections.values()) {
            if (section.isVisible()) {
                visible.add(section);
            }
        }
        return visible;
    }

    private static final class Located {
        final Section section;
        final int positionInSection;

        Located(Section section, int positionInSection) {
            this.section = section;
            this.positionInSection = positionInSection;
        }
    }
}
