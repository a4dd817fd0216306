package app.coupon2;

import U0.w0;

import android.view.View;
import android.widget.TextView;

import de.galrimex.ecm.R;

/**
 * Row holder that looks up its textView once, on creation.
 */
public final class TextViewHolder extends w0 {
    public final TextView textView;

    public TextViewHolder(View view) {
        super(view);
        this.textView = view.findViewById(R.id.textView);
    }
}
