/*
 * Writes each observed Integer count into one of two text views in the multi-import fragment's
 * binding, and the mode fixed at construction picks the view.
 */
package app.coupon.ui;

import android.widget.TextView;

import de.galrimex.ecm.ui.coupons.MultiImportFragment;

public final class CountTextObserver
implements androidx.lifecycle.Observer {
    public final int mode;
    public final MultiImportFragment fragment;
    
    public CountTextObserver(MultiImportFragment multiImportFragment, int mode) {
        this.mode = mode;
        this.fragment = multiImportFragment;
    }
    
    @Override
    public final void onChanged(Object object) {
        MultiImportFragment multiImportFragment;
        // Mode 0 updates the remaining-count text, and every other mode updates the
        // processed-count text.
        switch (this.mode) {
            default: {
                // A non-Integer value throws ClassCastException here, and a null value is shown as
                // the text "null".
                object = (Integer)object;
                multiImportFragment = this.fragment;
                ((TextView)multiImportFragment.binding.processedCountText).setText(String.valueOf(object));
                return;
            }
            case 0: {
                object = (Integer)object;
                multiImportFragment = this.fragment;
                ((TextView)multiImportFragment.binding.remainingCountText).setText(String.valueOf(object));
                return;
            }
        }
    }
}
