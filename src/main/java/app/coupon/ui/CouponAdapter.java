/*
 * Binds a list of CouponFormData items into RecyclerView rows that show a title, a code, two
 * action buttons, approve and reject vote buttons and a status image. onCreateViewHolder inflates
 * the row layout and looks up its views into a CouponViewHolder. It also refreshes the shared
 * context, colours and vote setting that onBindViewHolder reads. Each bind attaches new
 * CouponClickListener and CouponStatusClickListener instances that hold this adapter and the row's
 * item. Those listeners reach the view model and other adapters through the public fields
 * primaryContext, secondaryContext and fragmentHolder, which must be set before any button is
 * pressed.
 */
package app.coupon.ui;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.galrimex.ecm.ui.coupons.CouponGroupBinding;

import de.galrimex.ecm.R;

import java.util.ArrayList;

/**
 * Shows CouponFormData rows. The context, colours and showActions are set in onCreateViewHolder when a holder is
 * created, so onBindViewHolder depends on onCreateViewHolder having run first.
 */
public final class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int accentColor;
    /**
     * Read by CouponClickListener's report mode, which takes its group adapter and the group title
     * from it.
     */
    public CouponGroupBinding fragmentHolder;
    /**
     * Used by CouponClickListener's removal mode to reach the view model and to refresh its
     * adapter afterward; secondaryContext plays the same role for CouponStatusClickListener.
     */
    public CouponAdapterContext primaryContext;
    public CouponAdapterContext secondaryContext;
    public boolean showActions;
    public int warningColor;
    public int dangerColor;
    /**
     * Raw list: each element must be a CouponFormData or the cast in onBindViewHolder fails, and
     * it must be set before the first layout because getItemCount reads its size.
     */
    public ArrayList items;
    public Context context;

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CouponViewHolder couponViewHolder = (CouponViewHolder) viewHolder;
        CouponFormData couponFormData = (CouponFormData) this.items.get(position);
        couponViewHolder.titleView.setText(couponFormData.title);
        couponViewHolder.subtitleView.setText(couponFormData.code);
        couponViewHolder.firstButton.setOnClickListener(new CouponClickListener(this, couponFormData, 0));
        couponViewHolder.secondButton.setOnClickListener(new CouponClickListener(this, couponFormData, 1));
        // The vote buttons depend on three checks in order: the vote setting, whether the coupon's
        // EAN code is null or matches either of two string resources, and whether the item is
        // redeemed.
        if (this.showActions) {
            String code = couponFormData.coupon.eanCode;
            // A null code short-circuits before any equals call, so it cannot throw here; a null
            // code or a match keeps both vote buttons invisible.
            if (code == null || code.equals(this.context.getString(R.string.vote_hidden_code_two)) || couponFormData.coupon.eanCode.equals(this.context.getString(R.string.vote_hidden_code_one))) {
                // INVISIBLE keeps the layout space; GONE removes it.
                couponViewHolder.approveButton.setVisibility(View.INVISIBLE);
                couponViewHolder.rejectButton.setVisibility(View.INVISIBLE);
            } else {
                // Redeemed rows drop the vote buttons with GONE so they take no space; the
                // redeemed block further down also hides the two action buttons.
                if (!couponFormData.redeemed) {
                    couponViewHolder.approveButton.setVisibility(View.VISIBLE);
                    couponViewHolder.rejectButton.setVisibility(View.VISIBLE);
                } else {
                    couponViewHolder.approveButton.setVisibility(View.GONE);
                    couponViewHolder.rejectButton.setVisibility(View.GONE);
                }
                // The tint shows the user's current vote: 0 leaves both buttons in the accent
                // colour, 1 marks approve with the warning colour, and any other value, such as
                // -1, marks reject with the danger colour. Both buttons are tinted on every bind
                // because holders are reused across rows.
                int vote = couponFormData.coupon.ratingUser;
                if (vote == 0) {
                    couponViewHolder.approveButton.setImageTintList(ColorStateList.valueOf(this.accentColor));
                    couponViewHolder.rejectButton.setImageTintList(ColorStateList.valueOf(this.accentColor));
                } else if (vote == 1) {
                    couponViewHolder.approveButton.setImageTintList(ColorStateList.valueOf(this.warningColor));
                    couponViewHolder.rejectButton.setImageTintList(ColorStateList.valueOf(this.accentColor));
                } else {
                    couponViewHolder.approveButton.setImageTintList(ColorStateList.valueOf(this.accentColor));
                    couponViewHolder.rejectButton.setImageTintList(ColorStateList.valueOf(this.dangerColor));
                }
            }
        } else {
            couponViewHolder.approveButton.setVisibility(View.INVISIBLE);
            couponViewHolder.rejectButton.setVisibility(View.INVISIBLE);
        }
        // The listeners are attached even when the vote buttons are hidden, and the position
        // passed to this bind is the index CouponStatusClickListener later refreshes.
        couponViewHolder.rejectButton.setOnClickListener(new CouponStatusClickListener(this, couponFormData, position, 0));
        couponViewHolder.approveButton.setOnClickListener(new CouponStatusClickListener(this, couponFormData, position, 1));
        // Redeemed rows swap the two action buttons for the status image; each branch sets all
        // three visibilities, so a reused holder keeps nothing from its previous row.
        if (couponFormData.redeemed) {
            couponViewHolder.secondButton.setVisibility(View.GONE);
            couponViewHolder.firstButton.setVisibility(View.GONE);
            couponViewHolder.statusImage.setVisibility(View.VISIBLE);
        } else {
            couponViewHolder.secondButton.setVisibility(View.VISIBLE);
            couponViewHolder.firstButton.setVisibility(View.VISIBLE);
            couponViewHolder.statusImage.setVisibility(View.GONE);
        }
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        // The context is kept for onBindViewHolder, which reads string resources from it.
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The colours are resolved again on each holder creation and are shared by all rows.
        this.accentColor = context.getColor(R.color.ecm_accent);
        this.dangerColor = this.context.getColor(R.color.ecm_danger);
        this.warningColor = this.context.getColor(R.color.ecm_warning);
        // Reads the vote setting from the default shared preferences, true when unset. The field
        // is shared, so every bind after this creation uses the latest value.
        this.showActions = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(this.context.getString(R.string.pref_enable_coupon_votes), true);
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so that the row root's layout params are resolved.
        View view = inflater.inflate(R.layout.statistics_coupon_item, viewGroup, false);
        CouponViewHolder couponViewHolder = new CouponViewHolder(view);
        couponViewHolder.titleView = (TextView) view.findViewById(R.id.coupon_title);
        couponViewHolder.subtitleView = (TextView) view.findViewById(R.id.coupon_subtitle);
        couponViewHolder.firstButton = (FloatingActionButton) view.findViewById(R.id.coupon_button);
        couponViewHolder.secondButton = (FloatingActionButton) view.findViewById(R.id.coupon_button_second);
        couponViewHolder.rejectButton = (FloatingActionButton) view.findViewById(R.id.coupon_button_reject);
        couponViewHolder.approveButton = (FloatingActionButton) view.findViewById(R.id.coupon_button_approve);
        couponViewHolder.statusImage = (ImageView) view.findViewById(R.id.coupon_status_image);
        return couponViewHolder;
    }
}
