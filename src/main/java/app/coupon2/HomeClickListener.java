/*
 * Handles three home screen buttons by kind. Kind 0 opens shop adding, kind 1 starts the community
 * list check, and any other kind opens the website import screen with a startUrl argument. Each
 * branch finds the NavController through the activity's nav host. Kind 1 links MainViewModel,
 * CouponStatusObserver and CommunityUpdateRunnable through the shared fragment.
 */
package app.coupon2;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.callbacks.CouponStatusObserver;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.home.HomeFragment;

import java.util.HashMap;

public final class HomeClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NavController controller = Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main);
                Bundle args = new Bundle();
                // Shop adding gets an empty argument bundle and no navigation options.
                controller.navigate(R.id.ActionNavHomeToShopAddFragment, args, null);
                break;

            case 1:
                HomeFragment homeFragment = fragment;
                MainViewModel mainViewModel = homeFragment.viewModel;

                // A free billing version leads to the forward screen instead of starting the
                // check.
                if (mainViewModel.getBilling().version == MainViewModel.BillingVersion.FREE) {
                    Navigation.findNavController(homeFragment.requireActivity(), R.id.nav_host_fragment_activity_main)
                            .navigate(R.id.ActionNavHomeToForwardFragment, new Bundle(), null);
                } else {
                    MainViewModel viewModel = fragment.viewModel;

                    // The button stays disabled and dimmed until CommunityUpdateRunnable kind 1
                    // restores enabled and alpha 1.0, so it takes no taps in between.
                    fragment.binding.actionButton.setEnabled(false);
                    fragment.binding.actionButton.setAlpha(0.5f);

                    // The observer is bound to the view lifecycle, so LiveData drops it when the
                    // fragment's view is destroyed.
                    viewModel.getUrlEntries().observe(
                            fragment.getViewLifecycleOwner(),
                            new CouponStatusObserver(fragment, 1, viewModel)
                    );

                    // Re-enables the button after seven seconds.
                    new Handler().postDelayed(new CommunityUpdateRunnable(homeFragment, 1), 7000L);
                }
                break;

            default:
                Fragment fragment = this.fragment;

                HashMap<String, Object> map = new HashMap<>();
                // The map is filled right here with startUrl 15, and that is the value that
                // reaches the bundle.
                map.put("startUrl", 15);

                NavController navController = Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main);
                Bundle bundle = new Bundle();

                if (map.containsKey("startUrl")) {
                    int startUrl = (Integer) map.get("startUrl");
                    bundle.putInt("startUrl", startUrl);
                } else {
                    bundle.putInt("startUrl", 11);
                }

                navController.navigate(R.id.ActionNavHomeToImportWebsiteFragment, bundle, null);
                break;
        }
    }
}
