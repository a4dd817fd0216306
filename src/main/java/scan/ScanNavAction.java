package scan;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import de.galrimex.ecm.R;

/**
 * Confirm action of a dialog, chosen by kind. Kind 1: the settings' packages dialog opens the buy
 * screen with its BASIC and PRO packages.
 */
public final class ScanNavAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ScanNavAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                Fragment fragment = (Fragment) target;
                Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main)
                        .navigate(R.id.nav_buy);
                break;
            default:
                break;
        }
    }
}
