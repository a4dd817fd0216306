package app.coupon.imports;

import app.tasks.DispatchAdapter;

import app.ui.snackbar.ClickActionListener;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.galrimex.ecm.R;

import app.coupon.UrlEntry;

import app.barcode.ui.CouponDiffCallback;

import java.util.List;

/**
 * Lists the UrlEntry objects passed in; position and count come from this list.
 */
public final class UrlListAdapter  extends ListAdapter {

   public final List items;
   public final DispatchAdapter listener;

   public final Context context;
   public final static CouponDiffCallback DIFF_CALLBACK=new CouponDiffCallback(3);

   public UrlListAdapter(Context context, List entries, DispatchAdapter listener) {
       super(UrlListAdapter.DIFF_CALLBACK);
       this.items=entries;
       this.listener=listener;
       this.context=context;
   }


   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

       // Create a new view, which defines the UI of the list item
       View view = LayoutInflater.from(context)
               .inflate(R.layout.cardlayout_url, parent, false);

       return new UrlEntryViewHolder(view);
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       UrlEntryViewHolder entryHolder=(UrlEntryViewHolder) holder;

       // The list must hold only UrlEntry objects, otherwise this cast fails.
       UrlEntry item=(UrlEntry) this.items.get(position);
       entryHolder.item=item;


       // Exactly one icon is shown: checked when the last load was okay, unchecked otherwise.
       if(item.isLastOkay) {
           entryHolder.checkedIcon.setVisibility(View.VISIBLE);
           entryHolder.uncheckedIcon.setVisibility(View.GONE);
       } else {
           entryHolder.checkedIcon.setVisibility(View.GONE);
           entryHolder.uncheckedIcon.setVisibility(View.VISIBLE);
       }

       entryHolder.nameView.setText(item.name);

       // Click Listener forwarding
       entryHolder.itemView.setOnClickListener(new ClickActionListener(this, 5, item));

       // Active/Inactive Darstellung
       if(item.isActive) {
           // Alpha is set on both branches because views are reused. Inactive entries are dimmed
           // to 20% but stay clickable.
           entryHolder.itemView.setAlpha(1f);

       } else {
           entryHolder.itemView.setAlpha(0.2f);
       }

   }

    @Override
    public final int getItemCount() {
        return items.size();
    }

}
