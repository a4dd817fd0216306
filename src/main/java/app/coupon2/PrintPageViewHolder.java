/*
 * Holds the views of one printable coupon row, found once by id so that binding does not search
 * the layout again; the create factory inflates the row for the list and passes on the caller's
 * dark-mode choice.
 */
package app.coupon2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.galrimex.ecm.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A print row (ItemListAdapter view type 2): shop, title, code, barcode, validity, value and
 * minimum purchase of one coupon, with the formats its binding uses.
 */
public final class PrintPageViewHolder extends RecyclerView.ViewHolder {
    public final TextView shopView, titleView, codeView, valueView, minimumView, dateView;
    public final ImageView imageView;
    public final Context context;
    /**
     * The caller supplies this value instead of reading it from the configuration, unlike
     * ShopViewHolder.
     */
    public final boolean darkMode;
    /**
     * Day and month are zero-padded to two digits and the year has four, separated by dots,
     * whatever the device locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY);
    /**
     * Formats amounts in the German style, e.g. 5 becomes 5,00 € with a decimal comma and the euro
     * sign after the number.
     */
    public final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.GERMANY);

    public PrintPageViewHolder(View view, boolean darkMode) {
        super(view);
        this.context = view.getContext();
        this.darkMode = darkMode;
        this.shopView = view.findViewById(R.id.print_shop);
        this.titleView = view.findViewById(R.id.print_title);
        this.codeView = view.findViewById(R.id.print_code);
        this.imageView = view.findViewById(R.id.print_barcode);
        this.dateView = view.findViewById(R.id.print_validity);
        this.valueView = view.findViewById(R.id.print_value);
        this.minimumView = view.findViewById(R.id.print_minimum);
    }

    public static PrintPageViewHolder create(ViewGroup parent, boolean darkMode) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.print_page_item, parent, false);
        return new PrintPageViewHolder(view, darkMode);
    }
}
