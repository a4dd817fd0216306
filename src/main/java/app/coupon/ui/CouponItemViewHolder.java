/*
 * The constructor looks up the row's views once, fixes the date format and the reference days,
 * reads the ratings preference and registers the context menu. The public fields let the binding
 * code fill the views and set couponItem on each bind. The menu offers reset only for an activated
 * coupon. Its click resets the coupon through the fragment's MainViewModel by EAN code, clears the
 * local flag and redraws the fragment's adapter.
 */
package app.coupon.ui;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.coupons.CouponsFragment;
import de.galrimex.ecm.ui.views.RatingBarView;

import app.model.CouponItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Item holder for one coupon row. It also supplies a context menu to reset an activated coupon.
 */
public final class CouponItemViewHolder extends ViewHolder implements
        View.OnCreateContextMenuListener,
        MenuItem.OnMenuItemClickListener {

    /**
     * Set on every bind; the menu callbacks read it, so a bind must happen before the menu opens.
     */
    public CouponItem couponItem;
    public final Context context;
    public final TextView nameView;
    public final TextView detailView;
    public final TextView shopView;
    public final TextView validityView;
    public final TextView codeView;
    public final TextView noteView;
    public final View rootView;
    public final ImageView featuredIcon;
    public final RatingBarView ratingBar;
    public final ImageView selectedIcon;
    public final MaterialCardView card;
    public final ImageView expiryIcon;
    public final CouponsFragment fragment;
    /**
     * Read once when the holder is created, with true as the default. Changing the preference
     * therefore affects only holders created afterwards.
     */
    public final boolean ratingsEnabled;
    public final SimpleDateFormat dateFormat;
    public final Calendar endOfToday;
    public final Calendar today;
    public final Calendar tomorrow;

    public CouponItemViewHolder(View itemView, CouponsFragment fragment) {
        super(itemView);
        this.rootView = itemView;
        this.fragment = fragment;

        // The view's context serves both the preference lookup and the resource string for its
        // key.
        this.context = itemView.getContext();

        this.nameView = itemView.findViewById(R.id.item_name);
        this.detailView = itemView.findViewById(R.id.item_details);
        this.shopView = itemView.findViewById(R.id.item_shop);
        this.validityView = itemView.findViewById(R.id.item_current_validity);
        this.codeView = itemView.findViewById(R.id.item_code);
        this.noteView = itemView.findViewById(R.id.item_note);
        this.featuredIcon = itemView.findViewById(R.id.item_featured);
        this.ratingBar = itemView.findViewById(R.id.item_rating);
        this.card = itemView.findViewById(R.id.item_card);
        this.selectedIcon = itemView.findViewById(R.id.item_selected);
        this.expiryIcon = itemView.findViewById(R.id.item_expiry);

        // Short day.month.year format for validity ranges.
        this.dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

        this.endOfToday = Calendar.getInstance();
        // 23:59:59 today; the millisecond field keeps its value from now. A coupon starting after
        // this moment is dimmed by CouponsAdapter.
        this.endOfToday.set(this.endOfToday.get(Calendar.YEAR), this.endOfToday.get(Calendar.MONTH), this.endOfToday.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

        // today and tomorrow are captured once, when the holder is created, and not refreshed on
        // bind.
        this.today = Calendar.getInstance();

        this.tomorrow = Calendar.getInstance();
        // Compared with validUntil via AppUtils.isSameDay to label coupons that end tomorrow.
        this.tomorrow.add(Calendar.DAY_OF_MONTH, 1);

        // The holder itself answers the long press, so the menu reads whichever couponItem is
        // bound at that moment.
        itemView.setOnCreateContextMenuListener(this);

        // Example: if the preference was never set, getBoolean returns the default true and
        // ratings are enabled.
        this.ratingsEnabled = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.pref_enable_coupon_ratings), true);
    }

    // Menu item 101 resets an activated coupon.
    @Override
    public void onCreateContextMenu(ContextMenu menu, View anchorView,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Only activated coupons get the reset entry. The header title is set only if some entry
        // was added, so an empty menu stays empty.
        if (couponItem.activated)
            menu.add(0, 101, 0, "Coupon zurücksetzen").setOnMenuItemClickListener(this);
        if (menu.hasVisibleItems())
            menu.setHeaderTitle("Coupon Optionen");
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any other item ID skips the reset and just returns false.
        if (item.getItemId() == 101) {
            // Both are read into locals at click time, so the reset applies to the coupon bound
            // when the menu item was chosen.
            CouponItem couponItem = this.couponItem;
            CouponsFragment fragment = this.fragment;
            if (item.getItemId() == 101) {
                MainViewModel model = fragment.viewModel;
                // The coupon is identified by its EAN code, which is the only value passed to
                // resetCoupon.
                String code = couponItem.coupon.eanCode;
                // The reset goes to the repository by coupon code. The local flag is then cleared
                // and every row is redrawn.
                model.resetCoupon(code);
                // Cleared right away on the in-memory item so the redraw that follows already
                // shows the coupon as not activated.
                couponItem.activated = false;
                // Every row is redrawn, not only this one. A menu opened afterwards offers no
                // reset for this coupon.
                fragment.adapter.notifyDataSetChanged();
            }
        }
        // Returning false does not mark the click as consumed, so normal menu handling continues.
        return false;
    }
}
