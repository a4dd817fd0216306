// Stand-in for SectionedRecyclerViewAdapter of the library io.github.luizgrp.sectionedrecyclerviewadapter, which no
// registry here serves, under the name the app calls it; only the members the app calls (addAdapter, clearSections,
// getSectionCount, getSection, getItem, notifyChanged, singleHeaderRow).
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import section.ListSection;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * RecyclerView adapter that shows its sections one after another, each as a header row and its
 * item rows. The view type is the section index times three, plus 0 for a header row, 1 for an
 * item row and 2 for an item row that carries its section's header above it (see
 * {@link #singleHeaderRow}).
 */
public class CouponsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<ListSection> sections = new ArrayList<>();
    /** The header holders drawn inside the combined rows (view type 2), by the row's holder. */
    private final Map<RecyclerView.ViewHolder, RecyclerView.ViewHolder> innerHeaders = new WeakHashMap<>();
    /**
     * When set, only the first section has a header row of its own (position 0); the sections after
     * it have no header row, so their items follow the previous section's items position by
     * position, and each shows its header inside its first item row instead. The coupon list needs
     * this: its swipe maps position 1.. to the coupons of all sections in a row
     * (app.coupon.ui.CouponsResultListener).
     */
    public boolean singleHeaderRow = false;

    public CouponsAdapter() {
    }

    public CouponsAdapter(boolean singleHeaderRow) {
        this.singleHeaderRow = singleHeaderRow;
    }

    public void addAdapter(ListSection section) {
        sections.add(section);
    }

    public void clearSections() {
        sections.clear();
    }

    public int getSectionCount() {
        return sections.size();
    }

    public ListSection getSection(int index) {
        return sections.get(index);
    }

    /** Whether section index has a header row of its own. */
    private boolean hasHeaderRow(int index) {
        return !singleHeaderRow || index == 0;
    }

    /** Rows of section index: its header row, if it has one, and its items. */
    private int rowCount(int index) {
        return (hasHeaderRow(index) ? 1 : 0) + sections.get(index).getItemCount();
    }

    /**
     * The section index and the row inside it for an adapter position: row -1 is the header row,
     * rows 0.. are the items.
     */
    private int[] locate(int position) {
        int rest = position;
        for (int i = 0; i < sections.size(); i++) {
            int size = rowCount(i);
            if (rest < size) {
                return new int[]{i, hasHeaderRow(i) ? rest - 1 : rest};
            }
            rest -= size;
        }
        throw new IndexOutOfBoundsException("No section row at position " + position);
    }

    /** The section that shows the row at this adapter position (its header or one of its items). */
    public ListSection getItem(int position) {
        return sections.get(locate(position)[0]);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < sections.size(); i++) {
            count += rowCount(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        int kind = at[1] < 0 ? 0 : (at[1] == 0 && !hasHeaderRow(at[0]) ? 2 : 1);
        return at[0] * 3 + kind;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListSection section = sections.get(viewType / 3);
        int kind = viewType % 3;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (kind == 2) {
            // the section's header and its first item in one row, so the header takes no position
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View header = inflater.inflate(section.config.headerResourceId, row, false);
            row.addView(header);
            row.addView(inflater.inflate(section.config.itemResourceId, row, false));
            RecyclerView.ViewHolder holder = section.createItemViewHolder(row);
            innerHeaders.put(holder, section.createHeaderViewHolder(header));
            return holder;
        }
        View view = inflater.inflate(
                kind == 0 ? section.config.headerResourceId : section.config.itemResourceId, parent, false);
        return kind == 0 ? section.createHeaderViewHolder(view) : section.createItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        ListSection section = sections.get(at[0]);
        if (at[1] < 0) {
            section.bindHeaderViewHolder(holder);
            return;
        }
        RecyclerView.ViewHolder header = innerHeaders.get(holder);
        if (header != null) {
            section.bindHeaderViewHolder(header);
        }
        section.bindItemViewHolder(holder, at[1]);
    }

    /** Redraws every section (notifyDataSetChanged), as ClickDispatcher calls it. */
    public final void notifyChanged() {
        notifyDataSetChanged();
    }
}
