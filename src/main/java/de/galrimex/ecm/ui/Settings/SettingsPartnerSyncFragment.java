/*
 * Partner sync settings screen. onCreateView fills Binding, reads the stored key and switch state
 * from the default preferences, and wires the switch and three buttons to listener kinds. Scan
 * results come back through DispatchAdapter kind 11. The fields secretKey, preferences and binding
 * are shared with those listeners, so they must be set in onCreateView before any click or scan
 * result arrives.
 */
package de.galrimex.ecm.ui.Settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import app.ecm.AppUtils;
import app.tasks.DispatchAdapter;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import de.galrimex.ecm.R;

import ui.settings.ButtonClickListener;
import ui.settings.CheckedChangeListener;

/**
 * Partner sync: the switch that turns it on, and the 128-character shared key, generated here or
 * scanned from the partner's QR code, shown as a QR code, or cleared.
 */
public class SettingsPartnerSyncFragment extends Fragment {

    /**
     * An empty string means no key is stored; both showing the QR code and disabling the generate
     * button depend on that test.
     */
    public String secretKey = "";
    public SharedPreferences preferences;
    public Binding binding;
    /**
     * Registered in the field initializer, before the fragment is created, as the activity result
     * API requires.
     */
    public final ActivityResultLauncher<ScanOptions> scanLauncher =
            registerForActivityResult(new ScanContract(), new DispatchAdapter(11, this));

    /** The views ButtonClickListener, CheckedChangeListener and DispatchAdapter 11 change. */
    public static final class Binding {
        public View root;
        public View qrCodeImage;
        public View generateButton;
        public View keyCard;
        public View optionsCard;
        public View scanCard;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.settings_partner_sync_fragment, container, false);
        binding = new Binding();
        binding.root = root;
        binding.qrCodeImage = root.findViewById(R.id.partner_sync_qr_code);
        binding.generateButton = root.findViewById(R.id.partner_sync_generate);
        binding.keyCard = root.findViewById(R.id.partner_sync_key_card);
        binding.optionsCard = root.findViewById(R.id.partner_sync_options_card);
        binding.scanCard = root.findViewById(R.id.partner_sync_scan_card);

        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        secretKey = preferences.getString("prefPartnerSyncSecretKey", "");

        SwitchCompat enabled = root.findViewById(R.id.partner_sync_enabled);
        CheckedChangeListener switchListener = new CheckedChangeListener(0, this);
        enabled.setChecked(preferences.getBoolean("prefPartnerSyncEnabled", false));
        // The listener is called once by hand before it is attached, so the cards match the stored
        // state; setChecked fires nothing at that point because no listener is set yet.
        switchListener.onCheckedChanged(enabled, enabled.isChecked());
        enabled.setOnCheckedChangeListener(switchListener);

        // The kinds 0, 1 and 2 of ButtonClickListener go to the generate, clear and scan buttons,
        // as the view ids show.
        binding.generateButton.setOnClickListener(new ButtonClickListener(this, 0));
        root.findViewById(R.id.partner_sync_clear).setOnClickListener(new ButtonClickListener(this, 1));
        root.findViewById(R.id.partner_sync_scan).setOnClickListener(new ButtonClickListener(this, 2));

        // A stored key is shown at once, and generating stays off until it is cleared.
        if (!secretKey.isEmpty()) {
            ((ImageView) binding.qrCodeImage).setVisibility(View.VISIBLE);
            ((ImageView) binding.qrCodeImage).setImageBitmap(
                    AppUtils.createBarcodeBitmap(secretKey, "QRCODE", requireActivity(), false));
            // Generating stays disabled while a key exists.
            binding.generateButton.setEnabled(false);
        }
        return root;
    }
}
