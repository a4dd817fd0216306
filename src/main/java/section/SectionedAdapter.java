package section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * RecyclerView adapter that shows its sections one after another, each as a header row and its
 * item rows. The view type is the section index times two, plus one for item rows.
 */
public class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<ListSection> sections = new ArrayList<>();

    public void addSection(ListSection section) {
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

    /** The section that shows the row at this adapter position (its header or one of its items). */
    public ListSection getItem(int position) {
        for (ListSection section : sections) {
            int size = 1 + section.getItemCount();
            if (position < size) {
                return section;
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("No section row at position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ListSection section : sections) {
            count += 1 + section.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < sections.size(); i++) {
            int size = 1 + sections.get(i).getItemCount();
            if (position < size) {
                return i * 2 + (position == 0 ? 0 : 1);
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("No section row at position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListSection section = sections.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        View view = LayoutInflater.from(parent.getContext()).inflate(
                header ? section.config.headerResourceId : section.config.itemResourceId, parent, false);
        return header ? section.createHeaderViewHolder(view) : section.createItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (ListSection section : sections) {
            int size = 1 + section.getItemCount();
            if (position < size) {
                if (position == 0) {
                    section.bindHeaderViewHolder(holder);
                } else {
                    section.bindItemViewHolder(holder, position - 1);
                }
                return;
            }
            position -= size;
        }
    }

    /** Redraws every section (notifyDataSetChanged), as ClickDispatcher calls it. */
    public final void notifyChanged() {
        notifyDataSetChanged();
    }
}
