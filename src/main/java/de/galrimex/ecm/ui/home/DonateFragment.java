/*
 * Inflates the donation layout and hands its only button to ClickDispatcher with code 12 and this
 * fragment. The fragment keeps no state of its own.
 */
package de.galrimex.ecm.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.listeners.ClickDispatcher;

import de.galrimex.ecm.R;

/** Donation screen: its button (ClickDispatcher 12) opens R.string.donate_url in the browser. */
public class DonateFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_donate, container, false);
        view.findViewById(R.id.donate_button).setOnClickListener(new ClickDispatcher(12, this));
        return view;
    }
}
