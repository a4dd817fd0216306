/*
 * Inflates the final onboarding layout and connects its start button to ClickDispatcher with code
 * 16, passing this fragment. The fragment holds no state.
 */
package de.galrimex.ecm.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.listeners.ClickDispatcher;

import de.galrimex.ecm.R;

/**
 * Last onboarding page: its start button (ClickDispatcher 16) stores the first-start flag and
 * starts MainActivity.
 */
public class OnboardingScreenFour extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.onboarding_four, container, false);
        view.findViewById(R.id.onboarding_start_button).setOnClickListener(new ClickDispatcher(16, this));
        return view;
    }
}
