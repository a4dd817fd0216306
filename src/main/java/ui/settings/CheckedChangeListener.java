/*
 * Reacts to switch and chip toggles on several screens. kind chooses the handler, and target is
 * cast to the type that handler needs, so a mismatched pair throws ClassCastException on the first
 * toggle. Three handlers save the new state to SharedPreferences with apply, which writes in the
 * background, and some also update the views the setting governs.
 */
package ui.settings;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import app.coupon.DefaultInitializer;

import app.wrapper.TypedDelegate;

import com.google.android.material.chip.Chip;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.Settings.SettingsPartnerSyncFragment;
import de.galrimex.ecm.ui.home.CouponListAdapter;
import de.galrimex.ecm.ui.home.CouponSelectionFragment;
import de.galrimex.ecm.ui.imexport.ImportExportFragment;

import androidx.preference.PreferenceManager;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final Object target;

    public CheckedChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0: {
                SettingsPartnerSyncFragment f = (SettingsPartnerSyncFragment) target;
                if (isChecked) {
                    f.binding.optionsCard.setVisibility(View.VISIBLE);
                    f.binding.keyCard.setVisibility(View.VISIBLE);
                    f.binding.scanCard.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the cards' space in the layout, so the screen does not shift
                    // when sync is turned off.
                    f.binding.optionsCard.setVisibility(View.INVISIBLE);
                    f.binding.keyCard.setVisibility(View.INVISIBLE);
                    f.binding.scanCard.setVisibility(View.INVISIBLE);
                }
                f.preferences.edit().putBoolean("prefPartnerSyncEnabled", isChecked).apply();
                break;
            }
            case 1: {
                Chip chip = (Chip) target;
                break;
            }
            case 2: {
                CouponSelectionFragment f = (CouponSelectionFragment) target;
                Context context = f.requireActivity();
                // Uses the app's default preferences file rather than a preferences field of the
                // fragment.
                PreferenceManager.getDefaultSharedPreferences(context)
                        .edit().putBoolean("coupon_selection_multiple", isChecked).apply();
                f.multipleSelection = isChecked;
                // Only turning multiple selection off does more. Each adapter item is cast to
                // CouponListAdapter, and its items go one by one to DefaultInitializer(2). Then
                // the action buttons, the count label (set with 0) and the list are refreshed.
                if (!isChecked) {
                    for (int position = 0; position < f.adapter.getItemCount(); position++) {
                        CouponListAdapter adapter = (CouponListAdapter) f.adapter.getItem(position);
                        adapter.items.forEach(new DefaultInitializer(2));
                    }
                    f.updateActionButtons();
                    Object[] formatArgs = new Object[] { 0 };
                    final String summaryText = f.getResources()
                            .getString(R.string.settings_sync_summary_selected, formatArgs);
                    f.binding.countLabel.setText(summaryText);
                    // Rebinds every row, because any item may have changed in the loop above.
                    f.adapter.notifyDataSetChanged();
                }
                break;
            }
            case 3: {
                ImportExportFragment f = (ImportExportFragment) target;
                f.preferences.edit().putBoolean("importNewPartner", isChecked).apply();
                break;
            }
            default: {
                // The delegate's target must be a Button. Example: unchecked leaves it disabled at
                // alpha 0.2, and checked enables it at 1.0.
                TypedDelegate delegate = (TypedDelegate) target;
                ((Button) delegate.target).setEnabled(isChecked);
                float alpha = 0.2f;
                if (isChecked) {
                    alpha = 1.0f;
                } else {
                    alpha = 0.2f;
                }
                ((Button) delegate.target).setAlpha(alpha);
                break;
            }
        }
    }
}
