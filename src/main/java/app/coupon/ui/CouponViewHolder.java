package app.coupon.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds one coupon row's views. The fields stay null until CouponAdapter.onCreateViewHolder assigns them right
 * after construction.
 */
public final class CouponViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public FloatingActionButton firstButton;
    public FloatingActionButton secondButton;
    public FloatingActionButton approveButton;
    public FloatingActionButton rejectButton;
    public ImageView statusImage;

    public CouponViewHolder(View view) {
        super(view);
    }
}
