/*
 * Holds one URL row's views and builds its long-press menu from the entry bound to it. The menu's
 * item IDs are what the activity's context-item handler receives.
 */
package app.coupon.imports;

import androidx.recyclerview.widget.RecyclerView;

import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.galrimex.ecm.R;

import app.coupon.UrlEntry;

/**
 * One row of the URL list; item is set by the adapter when the row is bound.
 */
public final class UrlEntryViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {

    public final TextView nameView;
    public final ImageView checkedIcon;
    public final ImageView uncheckedIcon;
    /**
     * Reassigned on every bind because holders are recycled, so the menu always reflects the row
     * that is currently shown.
     */
    public UrlEntry item;

    public UrlEntryViewHolder(View holderView) {
        super(holderView);

        nameView=holderView.findViewById(R.id.name);
        checkedIcon=holderView.findViewById(R.id.icon_active);
        uncheckedIcon=holderView.findViewById(R.id.icon_inactive);

        // Registering the listener here gives every row a long-press menu without a separate
        // registerForContextMenu call.
        holderView.setOnCreateContextMenuListener(this);
    }

    /**
     * The menu is built anew on each long press: stop (ID 3) when the entry is active, otherwise
     * activate (ID 2), and always delete (ID 1). All entries share group 0 and order 0, so they
     * appear in the order they are added.
     */
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        // Needs item to be set by binding before a long press.
        Log.v("ECM CLICK",item.name);

        // Url Entry aktiv => deaktivierung
        if(item.isActive) {
            // Deaktivieren
            menu.add(0, 3, 0, R.string.stop);
        } else {
            //Aktiveren
            menu.add(0, 2, 0, R.string.ctrl_activate);
        }

        // Löschen
        menu.add(0, 1, 0, R.string.dl_ctrl_delete);

    }
}
