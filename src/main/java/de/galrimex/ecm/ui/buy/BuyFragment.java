/*
 * Buy screen. It fills Binding with the card and price views, attaches BuyClickListener kinds 0
 * and 1 to the basic and pro buttons, and observes the activity's billing repository. Each
 * LiveData gets its own BuyObserver, whose kind names the value it receives: 0 the purchase state,
 * 1 the billing version, 2 basic, 3 the basic upgrade and 4 pro.
 */
package de.galrimex.ecm.ui.buy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.billing.BillingRepository;
import app.buy.BuyClickListener;
import app.buy.BuyObserver;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;

/**
 * Buy screen: the basic offer and the pro offer (or the upgrade for BASIC users) with their
 * prices, and a card shown once a purchase went through.
 */
public class BuyFragment extends Fragment {

    public MainViewModel viewModel;
    public MainViewModel.BillingVersion billingVersion;
    /**
     * Starts false for every new fragment instance.
     */
    public boolean purchased = false;
    public Binding binding;

    /** The views of the buy layout that BuyObserver changes. */
    public static final class Binding {
        public View root;
        public View basicCard;
        public View proCard;
        public View purchasedCard;
        public View basicPrice;
        public View proLabel;
        public View proPrice;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.buy_fragment, container, false);
        binding = new Binding();
        binding.root = root;
        binding.basicCard = root.findViewById(R.id.buy_basic_card);
        binding.proCard = root.findViewById(R.id.buy_pro_card);
        binding.purchasedCard = root.findViewById(R.id.buy_purchased_card);
        binding.basicPrice = root.findViewById(R.id.buy_basic_price);
        binding.proLabel = root.findViewById(R.id.buy_pro_label);
        binding.proPrice = root.findViewById(R.id.buy_pro_price);
        root.findViewById(R.id.buy_basic_button).setOnClickListener(new BuyClickListener(this, 0));
        root.findViewById(R.id.buy_pro_button).setOnClickListener(new BuyClickListener(this, 1));

        // The view model is scoped to the activity, so the billing repository is shared with the
        // activity's other screens instead of being created per fragment.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        BillingRepository repo = viewModel.billingRepository;
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed, and a
        // recreated view registers new ones without duplicates.
        repo.billingVersion.observe(getViewLifecycleOwner(), new BuyObserver(this, 1));
        repo.basicVersion.observe(getViewLifecycleOwner(), new BuyObserver(this, 2));
        repo.basicUpgrade.observe(getViewLifecycleOwner(), new BuyObserver(this, 3));
        repo.proVersion.observe(getViewLifecycleOwner(), new BuyObserver(this, 4));
        repo.purchased.observe(getViewLifecycleOwner(), new BuyObserver(this, 0));
        return root;
    }
}
