/*
 * Shows coupon groups as rows, each with a title, formatted date, optional note and its own nested
 * list of coupons. The constructor reads the partner-sync and coupon-rating preferences once, so
 * later preference changes only apply to a new adapter. Every bind builds a fresh CouponAdapter
 * over the group's items and attaches it to the row's inner RecyclerView.
 */
package app.coupon.ui;

import de.galrimex.ecm.ui.coupons.CouponGroupBinding;
import app.tasks.DispatchAdapter;

import androidx.fragment.app.FragmentActivity;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.google.android.material.divider.MaterialDividerItemDecoration;



import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * RecyclerView adapter for coupon groups.
 * Each row shows a group header (title, date, note) with a nested list of coupons.
 */
public final class CouponGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so the caller's later edits to the list show once the adapter
     * is notified.
     */
    public final ArrayList<CouponGroup> groups;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "EEE, dd. MMMM yyyy - HH:mm", Locale.getDefault());
    public final MainViewModel viewModel;
    public final DispatchAdapter callback;
    public final FragmentActivity activity;
    public final boolean syncEnabled;
    /** The coupon-ratings preference (pref_enable_coupon_ratings). */
    public final boolean ratingsEnabled;

    public CouponGroupAdapter(ArrayList<CouponGroup> groups, MainViewModel viewModel,
                              DispatchAdapter callback, FragmentActivity activity) {
        super();
        this.groups = groups;
        this.viewModel = viewModel;
        this.callback = callback;
        this.activity = activity;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Sync counts as on only when the switch is set and a non-empty secret key is stored. A
        // missing switch defaults to off.
        this.syncEnabled = prefs.getBoolean("prefPartnerSyncEnabled", false)
                && PreferenceManager.getDefaultSharedPreferences(activity)
                        .getString("prefPartnerSyncSecretKey", "").length() > 0;
        // Ratings default to on when the preference has never been stored.
        this.ratingsEnabled = PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(activity.getString(R.string.pref_enable_coupon_ratings), true);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder held, int position) {
        GroupViewHolder holder = (GroupViewHolder) held;
        CouponGroup group = groups.get(position);
        // A null entry is skipped, so the row keeps whatever a previous bind put in it.
        if (group == null) return;

        holder.titleView.setText(group.title);

        // Formats in the device's default locale with a 24-hour clock: weekday, two-digit day,
        // full month name, year, then HH:mm.
        holder.dateView.setText(new SimpleDateFormat("EEE, dd. MMMM yyyy - HH:mm",
                Locale.getDefault()).format(group.date.getTime()));

        // The note view is collapsed when empty, so it takes no space in the header.
        if (group.note.length() > 0) {
            holder.noteView.setVisibility(View.VISIBLE);
            holder.noteView.setText(group.note);
        } else {
            holder.noteView.setVisibility(View.GONE);
        }

        // The nested adapter is rebuilt on every bind, and items is assigned rather than copied,
        // so it shares the group's list.
        CouponAdapter adapter = new CouponAdapter();
        adapter.items = group.items;
        adapter.primaryContext = new CouponAdapterContext(this, adapter);
        adapter.fragmentHolder = new CouponGroupBinding(this, 8, group);
        adapter.secondaryContext = new CouponAdapterContext(this, adapter);

        // The throwaway LinearLayoutManager only supplies the vertical orientation for the
        // divider. setLastItemDecorated(false) keeps a line from being drawn under the final
        // coupon.
        int orientation = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false).getOrientation();
        MaterialDividerItemDecoration divider = new MaterialDividerItemDecoration(activity, orientation);
        divider.setLastItemDecorated(false);

        // A recycled row keeps the divider of its first bind.
        if (holder.itemsView.getItemDecorationCount() == 0) {
            holder.itemsView.addItemDecoration(divider);
        }
        holder.itemsView.setAdapter(adapter);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The child
        // views are looked up once here and cached in the holder.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_group, parent, false);
        GroupViewHolder holder = new GroupViewHolder(v);
        holder.titleView = v.findViewById(R.id.coupon_group_name);
        holder.dateView = v.findViewById(R.id.coupon_group_date);
        holder.noteView = v.findViewById(R.id.coupon_group_note);
        holder.itemsView = v.findViewById(R.id.coupon_group_items);
        return holder;
    }
}
