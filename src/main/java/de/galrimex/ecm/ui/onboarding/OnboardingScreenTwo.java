/*
 * Onboarding page for permissions. Its launcher is registered in onCreate, the grant button
 * requests camera and external storage read access, and the next button goes to ClickDispatcher
 * 17, which is given this fragment and can call requestMissingPermissions. viewPager is public so
 * the pager adapter can set it; if it is missing, it is found in the activity.
 */
package de.galrimex.ecm.ui.onboarding;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.listeners.ClickDispatcher;

import de.galrimex.ecm.R;

/**
 * Onboarding page asking for the permissions the app uses; its next button (ClickDispatcher 17)
 * moves on only when they are granted.
 */
public class OnboardingScreenTwo extends Fragment {
    public ViewPager2 viewPager;
    public ActivityResultLauncher<String[]> permissionLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the fragment starts, as the Activity Result API requires.
        // The callback ignores the result, so nothing on this page changes when the user answers.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> { });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.onboarding_two, container, false);
        // viewPager is null when the fragment was not created by OnboardingPagerAdapter, for
        // example after the system recreates it. The lookup then finds the pager by its id in the
        // activity, and it stays null if the activity has no such view.
        if (viewPager == null) {
            viewPager = requireActivity().findViewById(R.id.view_pager);
        }
        view.findViewById(R.id.onboarding_grant_button).setOnClickListener(v -> permissionLauncher.launch(
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}));
        view.findViewById(R.id.onboarding_next_button).setOnClickListener(new ClickDispatcher(17, this));
        return view;
    }

    /** Asks for the given permissions (ClickDispatcher 17, when one is still missing). */
    public void requestMissingPermissions(String[] permissions) {
        permissionLauncher.launch(permissions);
    }
}
