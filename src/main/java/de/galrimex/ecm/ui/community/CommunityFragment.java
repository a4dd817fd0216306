/*
 * Builds the view for the community entry screen. It inflates a fixed layout and checks that three
 * child views exist. It then wraps the root and the start button in a MultiHolder, registers a
 * launcher for a multiple-permission request whose results go to a DispatchAdapter, and passes
 * button clicks to a ClickDispatcher. If any required child is missing, view creation stops with
 * an exception.
 */
package de.galrimex.ecm.ui.community;

import app.tasks.DispatchAdapter;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.ui.listeners.ClickDispatcher;

import androidx.preference.PreferenceManager;

import app.multi.MultiHolder;

import androidx.viewbinding.ViewBindings;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.fragment.app.b_2;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import de.galrimex.ecm.R;

public class CommunityFragment extends Fragment {

    public MultiHolder binding;
    /**
     * Set in onCreateView, so it stays null until a view has been created; anything that launches
     * it must run after that.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;

    /**
     * Holds only the CAMERA permission; it is a String array because that is the input type of the
     * multiple-permission contract.
     */
    public final String[] requiredPermissions = {
            Manifest.permission.CAMERA
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireActivity();
        PreferenceManager.getDefaultSharedPreferences(context);

        // Inflated without a parent, so the container argument is ignored and the root's layout
        // params are not resolved against one.
        View view = getLayoutInflater().inflate(R.layout.community_fragment, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported
        int id = R.id.community_start_button;
        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, R.id.community_start_button);
        if (button != null) {
            // The layout's root must be a LinearLayout; any other root type throws
            // ClassCastException here.
            LinearLayout layout = (LinearLayout) view;
            id = R.id.community_intro_title;
            if (ViewBindings.findChildViewById(view, R.id.community_intro_title) != null) {
                id = R.id.community_intro_text;
                if (ViewBindings.findChildViewById(view, R.id.community_intro_text) != null) {
                    binding = new MultiHolder(layout, button, 24, false);

                    // Permission results are delivered to the DispatchAdapter built with this
                    // fragment.
                    permissionLauncher = (ActivityResultLauncher<String[]>) registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new DispatchAdapter(12, this));

                    ((MaterialButton) binding.secondary).setOnClickListener(new ClickDispatcher(6, this));

                    // binding.primary is returned as the fragment's view, so it must be the
                    // inflated LinearLayout.
                    return (LinearLayout) binding.primary;
                }
            }
        }
        // Reached only when a lookup returned null. id still holds that child's id, so a missing
        // intro title gives a message ending in its full package:id/community_intro_title name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
