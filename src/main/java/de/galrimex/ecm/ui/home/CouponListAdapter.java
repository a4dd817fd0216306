/*
 * Binds one section of a RecyclerView coupon list: a title header plus one row per coupon
 * currently shown. The row count and each bound row both come from shownItems(), which is rebuilt
 * from items and the checked flag on every call, so the two always agree. Row clicks report a
 * coupon's index in the full items list rather than its shown position.
 */
package de.galrimex.ecm.ui.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.coupon.ui.SectionRowClickListener;
import app.coupon2.TextViewHolder;
import app.ui.listeners.ClickDispatcher;
import app.wrapper.TypedDelegate;

import de.galrimex.ecm.R;

import de.galrimex.ecm.helpers.FragmentHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import section.ListSection;
import section.SectionConfig;

/**
 * One section of the coupon selection list: the coupons of one title. The header shows the title;
 * a tap on it (ClickDispatcher 11) flips checked, which also shows the hidden coupons (the fourth
 * and later of a title). A tap on a coupon (SectionRowClickListener kind 1) selects it.
 */
public final class CouponListAdapter extends ListSection {
    public final String title;
    public final ArrayList items;
    public final TypedDelegate listener;
    public final FragmentHolder owner;
    public boolean checked;

    public CouponListAdapter(CouponSection section, TypedDelegate listener) {
        super(sectionConfig());
        this.title = section.title;
        this.items = section.items;
        this.listener = listener;
        // The listener's target is cast to CouponSelectionFragment, so any other target type
        // throws ClassCastException here at construction.
        this.owner = new FragmentHolder((CouponSelectionFragment) listener.target);
    }

    private static SectionConfig sectionConfig() {
        SectionConfig config = new SectionConfig();
        config.headerResourceId = R.layout.home_section_header;
        config.itemResourceId = R.layout.coupon_selection_item;
        return new SectionConfig(config);
    }

    /** The rows shown: every coupon when checked, else the visible ones. */
    private ArrayList shownItems() {
        ArrayList shown = new ArrayList();
        for (Object item : items) {
            // When checked is true the condition short-circuits, so the visible flag is not read
            // at all.
            if (checked || ((CouponSelectionFragment.CouponSelectionView) item).visible) {
                shown.add(item);
            }
        }
        return shown;
    }

    @Override
    public int getItemCount() {
        // Recomputed on every call rather than cached, so a change to checked or to a coupon's
        // visible flag shows up on the next count.
        return shownItems().size();
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new TextViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((TextViewHolder) holder).textView.setText(title);
        holder.itemView.setOnClickListener(new ClickDispatcher(11, this));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position indexes the filtered list, not items: with items A (visible), B (hidden), C
        // (visible) and checked false, position 1 binds C.
        CouponSelectionFragment.CouponSelectionView coupon = (CouponSelectionFragment.CouponSelectionView) shownItems().get(position);
        View view = holder.itemView;
        ((CheckBox) view.findViewById(R.id.selection_check)).setChecked(coupon.selected);
        ((TextView) view.findViewById(R.id.selection_title)).setText(coupon.title);
        // The formatted end date is the default text; expiresToday is tested first, so it wins if
        // both expiry flags are set.
        String validity = view.getContext().getString(R.string.selection_valid_until,
                new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY).format(coupon.endDate.getTime()));
        if (coupon.expiresToday) {
            validity = view.getContext().getString(R.string.selection_expires_today);
        } else if (coupon.expiresTomorrow) {
            validity = view.getContext().getString(R.string.selection_expires_tomorrow);
        }
        ((TextView) view.findViewById(R.id.selection_validity)).setText(validity);
        // Starting from an empty string also clears usage text left on a recycled row; usedOnCard
        // takes precedence over usedByCard.
        String usage = "";
        if (coupon.usedOnCard) {
            usage = view.getContext().getString(R.string.selection_used_on_card);
        } else if (coupon.usedByCard != null && !coupon.usedByCard.isEmpty()) {
            usage = view.getContext().getString(R.string.selection_used_by_card, coupon.usedByCard);
        }
        ((TextView) view.findViewById(R.id.selection_usage)).setText(usage);
        // indexOf searches the full list, so C in the earlier example reports index 2; it matches
        // by equals, and equal duplicates all report the first index.
        view.setOnClickListener(new SectionRowClickListener(this, items.indexOf(coupon), 1));
    }
}
