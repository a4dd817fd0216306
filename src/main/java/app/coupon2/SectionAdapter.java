/*
 * Supplies one section of the home list to the sectioned list adapter: a header holder that shows
 * the title, and plain row holders whose views are looked up and filled at each bind from the
 * ItemState at that position, with a click listener that carries the row's position.
 */
package app.coupon2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.coupon.ui.SectionRowClickListener;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.home.HomeFragment;

import java.util.ArrayList;

import section.ListSection;
import section.SectionConfig;

/**
 * One home section: its title as header and one row per shop (ItemState: label, card names in
 * text, valid coupons in index of position in total). A row tap runs SectionRowClickListener's home
 * branch.
 */
public final class SectionAdapter extends ListSection {
    public final String title;
    public final HomeFragment listener;
    public final ArrayList items;

    public SectionAdapter(String title, HomeFragment listener, ArrayList items) {
        super(sectionConfig());
        this.title = title;
        this.listener = listener;
        this.items = items;
    }

    /**
     * Both layouts are set here once, so every instance uses home_section_header and
     * home_shop_item.
     */
    private static SectionConfig sectionConfig() {
        SectionConfig config = new SectionConfig();
        config.headerResourceId = R.layout.home_section_header;
        config.itemResourceId = R.layout.home_shop_item;
        return new SectionConfig(config);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new TextViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View view) {
        // A plain holder is enough because bindItemViewHolder finds its views by id each time.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((TextViewHolder) holder).textView.setText(title);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // items must hold only ItemState objects, or this cast throws ClassCastException.
        ItemState state = (ItemState) items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.home_shop_name)).setText(state.label);
        ((TextView) view.findViewById(R.id.home_shop_cards)).setText(state.text);
        ((TextView) view.findViewById(R.id.home_shop_count)).setText(
                view.getContext().getString(R.string.home_coupon_count, state.index, state.position));
        // A new listener is made at every bind, which keeps its position in step with the row now
        // shown.
        view.setOnClickListener(new SectionRowClickListener(this, position, 2));
    }
}
