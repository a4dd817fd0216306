/*
 * Builds the home screen in onCreateView. It wraps the inflated layout in a HomeBinding, fetches
 * the activity-scoped MainViewModel and the default preferences, and sets up the coupon list. It
 * then wires three buttons, a menu provider and two LiveData observers. Every one of these helpers
 * receives the fragment itself and works through its public fields, so those fields are assigned
 * before any listener or observer is created. The menu and the observers are bound to the view
 * lifecycle, so they end with the view and are set up again on the next onCreateView.
 */
package de.galrimex.ecm.ui.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.barcode.ui.FragmentMenuHandler;
import app.coupon2.HomeClickListener;
import app.coupon2.HomeFragmentObserver;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;

import app.adapters.CouponsAdapter;

/**
 * Home screen: two sections of shops with their coupon counts (HomeFragmentObserver mode 0, run
 * whenever the billing version is delivered), the empty and no-results states, and the buttons of
 * HomeClickListener (0 add shop, 1 community list update, 2 web import).
 */
public class HomeFragment extends Fragment {

    /** The views HomeFragmentObserver, HomeClickListener and the runnables read. */
    public static final class HomeBinding {
        public final View root;
        public final RecyclerView recyclerView;
        public final LinearLayout listLayout;
        public final LinearLayout emptyLayout;
        public final LinearLayout noResultsLayout;
        public final MaterialButton actionButton;

        public HomeBinding(View root) {
            this.root = root;
            this.recyclerView = root.findViewById(R.id.home_recycler_view);
            this.listLayout = root.findViewById(R.id.home_list_layout);
            this.emptyLayout = root.findViewById(R.id.home_empty_layout);
            this.noResultsLayout = root.findViewById(R.id.home_no_results_layout);
            this.actionButton = root.findViewById(R.id.home_action_button);
        }
    }

    /**
     * These fields are public so the helper objects given this fragment can reach them. They are
     * reassigned on every onCreateView, so they point at the current view only.
     */
    public HomeBinding binding;
    public CouponsAdapter adapter;
    public MainViewModel viewModel;
    public SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new HomeBinding(inflater.inflate(R.layout.fragment_home, container, false));
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        // The view model is scoped to the activity, so every fragment that asks for it this way
        // gets the same MainViewModel instance and sees the same data.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        adapter = new CouponsAdapter();
        // Without a layout manager the RecyclerView lays out no rows; this one gives a vertical
        // list.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);

        // The three listeners differ only in their mode number, which decides which action
        // HomeClickListener runs for that button.
        binding.root.findViewById(R.id.home_add_shop_button).setOnClickListener(new HomeClickListener(this, 0));
        binding.actionButton.setOnClickListener(new HomeClickListener(this, 1));
        binding.root.findViewById(R.id.home_import_button).setOnClickListener(new HomeClickListener(this, 2));

        // Bound to the view lifecycle at RESUMED, so the menu items appear only while this
        // fragment is resumed and are removed automatically with its view.
        requireActivity().addMenuProvider(new FragmentMenuHandler(8, this), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        viewModel.billingRepository.billingVersion.observe(getViewLifecycleOwner(), new HomeFragmentObserver(this, 0));
        // The coupon lists: the community list among them enables the action button and its check.
        viewModel.getUrlEntries().observe(getViewLifecycleOwner(), new HomeFragmentObserver(this, 1));
        return binding.root;
    }
}
