// Stand-in for Section of the SectionedRecyclerViewAdapter library (io.github.luizgrp.sectionedrecyclerviewadapter),
// which no registry here serves; the app's sections extend it under this name. Only the members the app uses.
package section;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a {@link app.adapters.CouponsAdapter}: a header row followed by getItemCount() item rows.
 */
public abstract class ListSection {
    public final SectionConfig config;

    public ListSection(SectionConfig config) {
        this.config = config;
    }

    public abstract int getItemCount();

    public abstract RecyclerView.ViewHolder createHeaderViewHolder(View view);

    public abstract RecyclerView.ViewHolder createItemViewHolder(View view);

    public abstract void bindHeaderViewHolder(RecyclerView.ViewHolder holder);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
