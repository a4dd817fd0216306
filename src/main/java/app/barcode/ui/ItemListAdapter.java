package app.barcode.ui;

import app.ecm.AppUtils;

import app.tasks.DispatchAdapter;

import app.coupon2.PrintPageViewHolder;
import app.coupon2.ShopViewHolder;

import de.galrimex.ecm.ui.shops.SelectableItemViewHolder;
import de.galrimex.ecm.ui.shops.ShopRowViewHolder;

import app.shoplist.ShopListAdapter;
import app.ui.snackbar.ClickActionListener;
import de.galrimex.ecm.ui.shops.ShopRow;
import de.galrimex.ecm.ui.shops.SelectableItem;

import app.coupon.Card;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.Coupon;

/**
 * One adapter class for several lists. viewType chooses both the holder and the binding, and
 * `extra` must match it: CardSwipeListener for 0, DispatchAdapter for 1, a String for 2, and
 * UrlListCallback for other values except 3, where it is not read.
 */
public final class ItemListAdapter extends ListAdapter {

    public final int viewType;
    public final Object extra;

    public ItemListAdapter(DiffUtil.ItemCallback diffCallback, Object extra, int viewType) {
        super(diffCallback);
        this.viewType = viewType;
        this.extra = extra;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This switches on the field, not the parameter, so every row of one adapter gets the same
        // layout whatever position type is asked for.
        switch(this.viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cards_item, parent, false);
                // Cases 0 and 1 inflate the same layout but wrap it in different holders.
                return new CardViewHolder(view);
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cards_item, parent, false);
                return new ShopViewHolder(view);
            }
            case 2: return PrintPageViewHolder.create(parent, false);
            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_card_item, parent, false);
                return new SelectableItemViewHolder(view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_item, parent, false);
                return new ShopRowViewHolder(view);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch(viewType) {
            case 0:
                CardViewHolder h1 = (CardViewHolder) holder;
                Card c1 = (Card) getItem(position);
                String s = c1.name; h1.titleView.setText(s);
                // The barcode bitmap is rebuilt on every bind, using the holder's dark-mode flag.
                Bitmap bm = AppUtils.createBarcodeBitmap(c1.code, c1.type, h1.context, h1.darkMode);
                h1.iconView.setImageBitmap(bm);
                h1.subtitleView.setText(c1.code);
                // The click listener is replaced on each bind so a recycled row acts on its
                // current card.
                ClickActionListener cs = new ClickActionListener((CardSwipeListener)extra, 1, c1);
                h1.itemView.setOnClickListener(cs);
                break;
            case 1:
                ShopViewHolder h2 = (ShopViewHolder) holder;
                Card c2 = (Card) getItem(position);
                String s2 = c2.name; h2.titleView.setText(s2);
                Bitmap bm2 = AppUtils.createBarcodeBitmap(c2.code, c2.type, h2.context, h2.darkMode);
                h2.iconView.setImageBitmap(bm2);
                h2.subtitleView.setText(c2.code);
                ClickActionListener cs2 = new ClickActionListener((DispatchAdapter)extra, 3, c2);
                h2.itemView.setOnClickListener(cs2);
                break;
            case 2:
                bindCoupon((PrintPageViewHolder) holder, position); break;
            case 3:
                SelectableItemViewHolder h = (SelectableItemViewHolder) holder;
                SelectableItem entry = (SelectableItem) getItem(position);
                h.titleView.setText(entry.name);
                // INVISIBLE keeps the icon's space in the layout, so the title does not shift when
                // selection changes.
                if (entry.selected) {
                    h.checkIcon.setVisibility(View.VISIBLE);
                    Log.v("ECM TAG", "CLICKED");
                } else {
                    h.checkIcon.setVisibility(View.INVISIBLE);
                    Log.v("ECM TAG", "UNCLICKED");
                }
                ActionClickListener cs3 = new ActionClickListener(this, entry, position, 1);
                h.itemView.setOnClickListener(cs3);
                break;
            default:
                ShopRowViewHolder h3 = (ShopRowViewHolder) holder;
                ShopRow urlRecord = (ShopRow) getItem(position);
                h3.titleView.setText(urlRecord.name);
                // A count of zero or less shows a fixed string and the empty icon in place of the
                // detail text.
                if(urlRecord.number > 0) {
                    h3.subtitleView.setText(urlRecord.detail);
                    h3.countIcon.setVisibility(View.VISIBLE);
                    h3.emptyIcon.setVisibility(View.INVISIBLE);
                } else {
                    h3.subtitleView.setText(R.string.shops_no_coupons);
                    h3.emptyIcon.setVisibility(View.VISIBLE);
                    h3.countIcon.setVisibility(View.INVISIBLE);
                }
                // Both branches set the icon, so a recycled row never keeps the previous record's
                // state.
                if (urlRecord.active) h3.importedIcon.setVisibility(View.VISIBLE); else h3.importedIcon.setVisibility(View.INVISIBLE);
                ClickActionListener cs5 = new ClickActionListener((ShopListAdapter)extra, 6, urlRecord);
                h3.itemView.setOnClickListener(cs5);
                break;
        }
    }

    public void bindCoupon(PrintPageViewHolder holder, int position) {
        Coupon coupon = (Coupon)getItem(position);
        // The same upper-cased `extra` text is shown on every row.
        String text = ((String)extra).toUpperCase();
        holder.shopView.setText(text);
        holder.titleView.setText(coupon.title);
        holder.codeView.setText(coupon.eanCode);
        // Coupon barcodes are always drawn with dark mode off.
        Bitmap barcode = AppUtils.createBarcodeBitmap(coupon.eanCode, coupon.eanCodeType, holder.context, false);
        holder.imageView.setImageBitmap(barcode);
        text = "g\u00fcltig bis " + holder.dateFormat.format(coupon.endDate.getTime());
        holder.dateView.setText(text);
        text = String.valueOf(coupon.factorValue);
        // Examples: value 5.0 gives "5", while 2.5 and 1.25 are kept as written.
        int dot = text.indexOf(".");
        // drop a trailing ".0" so whole values are shown without decimals
        if(text.substring(dot).length() == 2&&text.substring(dot).equals(".0"))
            text = text.substring(0, dot);
        else
            text = String.valueOf(coupon.factorValue);
        // factorType 1 to 4 add a suffix. Any other type leaves the bare number.
        switch(coupon.factorType) {
            case 1: text = kotlin.jvm.internal.Intrinsics.stringPlus(text, "fach"); break;
            case 2: text = kotlin.jvm.internal.Intrinsics.stringPlus(text, " Extra"); break;
            case 3: text = kotlin.jvm.internal.Intrinsics.stringPlus(text, " \u20ac"); break;
            case 4: text = kotlin.jvm.internal.Intrinsics.stringPlus(text, " %"); break;
        }
        holder.valueView.setText(text);
        double minvalue = coupon.overMoney;
        // The text is cleared when there is no minimum, so a recycled row does not keep the
        // previous coupon's amount.
        if(minvalue > 0.0)
            holder.minimumView.setText("ab " + holder.currencyFormat.format(coupon.overMoney));
        else
            holder.minimumView.setText("");
    }
}
