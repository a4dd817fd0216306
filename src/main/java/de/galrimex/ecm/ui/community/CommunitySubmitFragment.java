/*
 * Hosts the community submission flow in a ViewPager2 whose pages come from a
 * CommunityPagerAdapter, built with the activity and a TypedDelegate that holds this fragment.
 * Swiping is turned off, so pages change only through code, and the action bar title is set to the
 * community category.
 */
package de.galrimex.ecm.ui.community;

import app.multi.MultiHolder;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.app.ActionBar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;

import java.util.Objects;

import app.community.CommunityDraft;
import app.community.CommunityPagerAdapter;

import app.wrapper.TypedDelegate;

public class CommunitySubmitFragment extends Fragment {

    public MultiHolder binding;
    public CommunityDraft coupon;
    public CommunityPagerAdapter pagerAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.community_submit_fragment, null, false);

        // The pager is the only required child; if it is absent, a NullPointerException names its
        // resource.
        ViewPager2 vpager = ViewBindings.findChildViewById(view, R.id.pager);
        if (vpager == null) {
            String name = view.getResources().getResourceName(R.id.pager);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        ConstraintLayout rootView = (ConstraintLayout) view;
        // primary holds the root and secondary the pager, which is why both are read back from the
        // holder below.
        binding = new MultiHolder(rootView, vpager, 25, false);

        // Disable swipe action
        vpager.setUserInputEnabled(false);

        // Show fragment related title
        MainActivity mainActivity = (MainActivity) requireActivity();
        // The activity must be a MainActivity with a support action bar, otherwise the cast or
        // requireNonNull throws.
        ActionBar actionBar = mainActivity.getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(R.string.category_community);

        // Navigation pages
        pagerAdapter = new CommunityPagerAdapter(requireActivity(), new TypedDelegate(20,this));
        ViewPager2 pager = (ViewPager2) binding.secondary;
        pager.setAdapter(pagerAdapter);
        // Returns the inflated root itself, read back from the holder.
        return (ConstraintLayout) binding.primary;
    }
}
