/*
 * Binds one of five row kinds in a ListAdapter, with the kind chosen once by viewType. The kinds
 * are cards and card choices drawn with a barcode, printable coupons, selectable entries with a
 * check mark, and shop rows with count and imported icons. The DiffUtil callback goes to
 * ListAdapter, and extra carries what each kind needs, a listener owner or a shop name, cast at
 * bind time. Every row's click listener is built anew on each bind, so a recycled holder acts on
 * the item it currently shows.
 */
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

public final class ItemListAdapter extends ListAdapter {

    /**
     * 0 is a Card in CardViewHolder, 1 a Card in ShopViewHolder, 2 a Coupon in
     * PrintPageViewHolder, 3 a SelectableItem, and any other value a ShopRow. extra must then be,
     * in the same order, a CardSwipeListener, a DispatchAdapter, a String, unused, or a
     * ShopListAdapter.
     */
    public final int viewType;
    public final Object extra;

    public ItemListAdapter(DiffUtil.ItemCallback diffCallback, Object extra, int viewType) {
        super(diffCallback);
        this.viewType = viewType;
        this.extra = extra;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This switches on the field, not on the viewType parameter, so one adapter only ever
        // creates one holder class. Types 0 and 1 inflate the same cards_item layout into
        // different holders.
        switch(this.viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cards_item, parent, false);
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
                CardViewHolder cardHolder = (CardViewHolder) holder;
                Card card = (Card) getItem(position);
                String cardName = card.name; cardHolder.titleView.setText(cardName);
                // The barcode is drawn again at every bind from the card's code and type, using
                // the holder's night-mode flag.
                Bitmap cardBarcode = AppUtils.createBarcodeBitmap(card.code, card.type, cardHolder.context, cardHolder.darkMode);
                cardHolder.iconView.setImageBitmap(cardBarcode);
                cardHolder.subtitleView.setText(card.code);
                ClickActionListener cardClick = new ClickActionListener((CardSwipeListener)extra, 1, card);
                cardHolder.itemView.setOnClickListener(cardClick);
                break;
            case 1:
                ShopViewHolder choiceHolder = (ShopViewHolder) holder;
                Card choice = (Card) getItem(position);
                String choiceName = choice.name; choiceHolder.titleView.setText(choiceName);
                Bitmap choiceBarcode = AppUtils.createBarcodeBitmap(choice.code, choice.type, choiceHolder.context, choiceHolder.darkMode);
                choiceHolder.iconView.setImageBitmap(choiceBarcode);
                choiceHolder.subtitleView.setText(choice.code);
                ClickActionListener choiceClick = new ClickActionListener((DispatchAdapter)extra, 3, choice);
                choiceHolder.itemView.setOnClickListener(choiceClick);
                break;
            case 2:
                bindCoupon((PrintPageViewHolder) holder, position); break;
            case 3:
                SelectableItemViewHolder selectableHolder = (SelectableItemViewHolder) holder;
                SelectableItem entry = (SelectableItem) getItem(position);
                selectableHolder.titleView.setText(entry.name);
                // Selected entries show the check icon. Unselected ones keep its space as
                // INVISIBLE, and each bind writes a verbose log line.
                if (entry.selected) {
                    selectableHolder.checkIcon.setVisibility(View.VISIBLE);
                    Log.v("ECM TAG", "CLICKED");
                } else {
                    selectableHolder.checkIcon.setVisibility(View.INVISIBLE);
                    Log.v("ECM TAG", "UNCLICKED");
                }
                // The listener receives this adapter, the entry, and the position the entry had at
                // this bind.
                ActionClickListener selectableClick = new ActionClickListener(this, entry, position, 1);
                selectableHolder.itemView.setOnClickListener(selectableClick);
                break;
            default:
                ShopRowViewHolder urlHolder = (ShopRowViewHolder) holder;
                ShopRow urlRecord = (ShopRow) getItem(position);
                urlHolder.titleView.setText(urlRecord.name);
                // A positive number shows the detail text and the count icon; zero or less shows
                // the no-coupons text and the empty icon. Exactly one of the two icons is visible.
                if(urlRecord.number > 0) {
                    urlHolder.subtitleView.setText(urlRecord.detail);
                    urlHolder.countIcon.setVisibility(View.VISIBLE);
                    urlHolder.emptyIcon.setVisibility(View.INVISIBLE);
                } else {
                    urlHolder.subtitleView.setText(R.string.shops_no_coupons);
                    urlHolder.emptyIcon.setVisibility(View.VISIBLE);
                    urlHolder.countIcon.setVisibility(View.INVISIBLE);
                }
                if (urlRecord.active) urlHolder.importedIcon.setVisibility(View.VISIBLE); else urlHolder.importedIcon.setVisibility(View.INVISIBLE);
                ClickActionListener urlClick = new ClickActionListener((ShopListAdapter)extra, 6, urlRecord);
                urlHolder.itemView.setOnClickListener(urlClick);
                break;
        }
    }

    public void bindCoupon(PrintPageViewHolder holder, int position) {
        Coupon coupon = (Coupon)getItem(position);
        // For type 2, extra must be a non-null String. It is shown upper-cased, in the default
        // locale, on every coupon row.
        String text = ((String)extra).toUpperCase();
        holder.shopView.setText(text);
        holder.titleView.setText(coupon.title);
        holder.codeView.setText(coupon.eanCode);
        Bitmap barcode = AppUtils.createBarcodeBitmap(coupon.eanCode, coupon.eanCodeType, holder.context, false);
        holder.imageView.setImageBitmap(barcode);
        // The label is German text followed by endDate, formatted by the holder's dateFormat.
        text = "g\u00fcltig bis " + holder.dateFormat.format(coupon.endDate.getTime());
        holder.dateView.setText(text);
        text = String.valueOf(coupon.factorValue);
        // Example: a factorValue of 2.0 gives "2.0", dot 1 and tail ".0", so the text becomes "2",
        // while 2.5 keeps "2.5". A text with no dot would make substring(-1) throw
        // StringIndexOutOfBoundsException.
        int dot = text.indexOf(".");
        // drop a trailing ".0" so whole values are shown without decimals
        if(text.substring(dot).length() == 2&&text.substring(dot).equals(".0"))
            text = text.substring(0, dot);
        else
            text = String.valueOf(coupon.factorValue);
        // factorType 1 to 4 add a suffix. Any other type leaves the bare number.
        switch(coupon.factorType) {
            // With factorType 1, a value of 2.0 ends as "2fach"; with type 4, a value of 2.5 ends
            // as "2.5 %".
            case 1: text = kotlin.jvm.internal.Intrinsics.stringPlus(text, "fach"); break;
            case 2: text = kotlin.jvm.internal.Intrinsics.stringPlus(text, " Extra"); break;
            case 3: text = kotlin.jvm.internal.Intrinsics.stringPlus(text, " \u20ac"); break;
            case 4: text = kotlin.jvm.internal.Intrinsics.stringPlus(text, " %"); break;
        }
        holder.valueView.setText(text);
        // The else branch clears any text a recycled holder may still show from an earlier coupon.
        double minvalue = coupon.overMoney;
        if(minvalue > 0.0)
            holder.minimumView.setText("ab " + holder.currencyFormat.format(coupon.overMoney));
        else
            holder.minimumView.setText("");
    }
}
