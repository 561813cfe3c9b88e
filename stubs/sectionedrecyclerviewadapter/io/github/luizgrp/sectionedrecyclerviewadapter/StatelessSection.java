/*
 * Stand-in for SectionedRecyclerViewAdapter v1 (io.github.luizgrp.sectionedrecyclerviewadapter), which no
 * registry here serves: a section whose rows are
 * always its content items (no loading/failed/empty states). Java, so that subclasses may take the
 * holders as nullable or not.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

public abstract class StatelessSection extends Section {
    public StatelessSection(SectionParameters sectionParameters) {
        super(sectionParameters);
    }
}
