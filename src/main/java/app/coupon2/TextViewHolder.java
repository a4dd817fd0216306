/*
 * Holds the single TextView of one row, found by id once when the holder is created, so it is
 * reused on each binding.
 */
package app.coupon2;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import de.galrimex.ecm.R;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public TextViewHolder(View view) {
        super(view);
        this.textView = view.findViewById(R.id.textView);
    }
}
