/*
 * Looks up the two text views of a list item once, when the holder is created, and keeps them in
 * fields for later binding.
 */
package app.coupon2;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import de.galrimex.ecm.R;

public final class CouponViewHolder extends RecyclerView.ViewHolder
{

    public final TextView primaryText;
    public final TextView secondaryText;

    public CouponViewHolder(View view)
    {
        super(view);
        primaryText = view.findViewById(R.id.showTitle);
        secondaryText = view.findViewById(0x7f0903b4);
    }
}
