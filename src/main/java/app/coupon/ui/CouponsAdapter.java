/*
 * Renders one titled section of coupon rows. The header shows a fixed text, and each row shows a
 * CouponItem's shop, code, validity, discount label, status icons, source and, when enabled, its
 * ratings. Per-row helpers such as the dates, date format and context come from
 * CouponItemViewHolder, which is created with the owning fragment. Each row's click goes through a
 * SectionRowClickListener that carries this section and the row's position.
 */
package app.coupon.ui;

import android.view.View;

import app.ecm.AppUtils;
import app.tasks.StringConcat;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.ui.coupons.CouponsFragment;

import app.model.CouponItem;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import section.ListSection;
import section.SectionConfig;

import java.util.ArrayList;

final public class CouponsAdapter extends ListSection {

    public final String headerText;
    public final CouponsFragment fragment;
    public final ArrayList<CouponItem> items;
    public boolean selecting = false;

    public CouponsAdapter(String headerText, CouponsFragment fragment, ArrayList<CouponItem> items) {
        super(createConfig());
        this.headerText = headerText;
        this.fragment = fragment;
        this.items = items;
    }

    /**
     * Static because it runs inside the super() call, before any instance field exists. It pairs
     * the header layout with the coupon row layout.
     */
    private static SectionConfig createConfig() {
        SectionConfig config = new SectionConfig();
        config.headerResourceId = R.layout.item_header;
        config.itemResourceId = R.layout.item_coupon;
        return new SectionConfig(config);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder createHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public ViewHolder createItemViewHolder(View view) {
        return new CouponItemViewHolder(view, fragment);
    }

    @Override
    public void bindHeaderViewHolder(ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.titleView.setText(headerText);
    }

    @Override
    public void bindItemViewHolder(ViewHolder holder, int position) {
        CouponItemViewHolder row = (CouponItemViewHolder) holder;

        CouponItem couponItem = items.get(position);
        // The bound item is stored on the holder, replacing the one from its previous bind.
        row.couponItem = couponItem;

        if (couponItem.shop != null)
            row.shopView.setText(couponItem.shop.name);
        else
            row.shopView.setText(R.string.select_shop);

        row.codeView.setText(couponItem.coupon.eanCode);

        // The name view appears only when the coupon starts on the holder's today value. Every
        // branch below sets visibility both ways, because recycled rows carry the previous
        // coupon's state.
        if (AppUtils.isSameDay(row.today, couponItem.coupon.startDate))
            row.nameView.setVisibility(View.VISIBLE);
        else
            row.nameView.setVisibility(View.GONE);

        final String validityText;
        // A coupon ending today or tomorrow gets the expiry icon and a word. Anything else shows
        // "start - end" in the holder's date format, with the icon INVISIBLE so the row keeps its
        // layout.
        if (AppUtils.isSameDay(row.today, couponItem.coupon.endDate)) {
            row.expiryIcon.setVisibility(View.VISIBLE);
            validityText = row.context.getString(R.string.expiry_today);
        } else if (AppUtils.isSameDay(row.tomorrow, couponItem.coupon.endDate)) {
            row.expiryIcon.setVisibility(View.VISIBLE);
            validityText = row.context.getString(R.string.expiry_tomorrow);
        } else {
            row.expiryIcon.setVisibility(View.INVISIBLE);
            validityText = row.dateFormat.format(couponItem.coupon.startDate.getTime()) + " - " + row.dateFormat.format(couponItem.coupon.endDate.getTime());
        }
        row.validityView.setText(validityText);

        String actionTypeString;
        // Drops a trailing .0 from the factor value. For 12.0 the tail is ".0" with length 2, so
        // the text becomes "12"; for 12.5 the tail is ".5" and the text stays "12.5".
        String extra = String.valueOf(couponItem.coupon.factorValue);
        String substring = extra.substring(extra.indexOf("."));
        if (substring.length() == 2 && substring.equals(".0"))
            actionTypeString = extra.substring(0, extra.indexOf("."));
        else
            actionTypeString = String.valueOf(couponItem.coupon.factorValue);

        // Factor types 1 to 4 append a unit word or sign; any other type leaves the bare number.
        // Example: value 12.0, type 4 and title Shampoo yield "12 % - Shampoo".
        switch (couponItem.coupon.factorType) {
            case 1:
                actionTypeString = StringConcat.concat(actionTypeString, " fach");
                break;
            case 2:
                actionTypeString = StringConcat.concat(actionTypeString, " Extra");
                break;
            case 3:
                actionTypeString = StringConcat.concat(actionTypeString, " €");
                break;
            case 4:
                actionTypeString = StringConcat.concat(actionTypeString, " %");
                break;
        }
        actionTypeString += " - " + couponItem.coupon.title;

        row.detailView.setText(actionTypeString);

        // A coupon whose start lies after the holder's endOfToday is not yet valid and is drawn at
        // half opacity.
        if (row.endOfToday.before(couponItem.coupon.startDate))
            row.card.setAlpha(0.5f);
        else
            row.card.setAlpha(1.0f);

        if (couponItem.activated)
            row.selectedIcon.setVisibility(View.VISIBLE);
        else
            row.selectedIcon.setVisibility(View.INVISIBLE);

        if (couponItem.coupon.isReusable)
            row.featuredIcon.setVisibility(View.VISIBLE);
        else
            row.featuredIcon.setVisibility(View.GONE);

        // A null or empty source falls back to the no_expiry_date text.
        if (couponItem.coupon.couponSource != null && couponItem.coupon.couponSource.length() != 0)
            row.noteView.setText(couponItem.coupon.couponSource);
        else
            row.noteView.setText(R.string.no_expiry_date);

        // Ratings show only when the preference is on and the source is set and is neither the
        // merged-coupon note nor the no_expiry_date text. invalidate redraws the bar with the new
        // counts.
        if (row.ratingsEnabled && couponItem.coupon.couponSource != null && !couponItem.coupon.couponSource.equals(row.context.getString(R.string.note_merged_coupon)) && !couponItem.coupon.couponSource.equals(row.context.getString(R.string.no_expiry_date))) {
            row.ratingBar.setVisibility(View.VISIBLE);
            Coupon coupon = couponItem.coupon;
            row.ratingBar.positive = coupon.ratingPositive;
            row.ratingBar.neutral = 0; // coupon_table keeps no neutral count
            row.ratingBar.negative = coupon.ratingNegative;
            row.ratingBar.readOnly = true;
            row.ratingBar.invalidate();
        } else {
            row.ratingBar.setVisibility(View.GONE);
        }

        // A new listener is made on each bind, capturing the current position and mode 0.
        SectionRowClickListener listener = new SectionRowClickListener(this, position, 0);

        row.rootView.setOnClickListener(listener);
    }
}
