package de.galrimex.ecm.ui.community;

import app.tasks.DispatchAdapter;

import app.results.ResultContract;
import app.results.ResultLauncher;

import app.ui.listeners.ClickDispatcher;

import app.prefs.PreferenceHelper;

import app.multi.MultiHolder;

import app.ecm.ViewBinder;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.b_2;

import com.google.android.material.button.MaterialButton;

/**
 * Community entry screen whose single button is wired to a click dispatcher; the camera is the
 * only permission it lists.
 */
public class CommunityFragment extends b_2 {

    public MultiHolder binding;
    public ResultLauncher permissionLauncher;

    public final String[] requiredPermissions = {
            Manifest.permission.CAMERA
    };

    @Override
    public final View F(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = V();
        context.getSharedPreferences(PreferenceHelper.getDefaultPreferencesName(context), Context.MODE_PRIVATE);

        View view = o().inflate(2131492930, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported
        int id = 2131296534;
        // Only the button is kept for the binding; the other two children are checked for presence
        // and then dropped.
        MaterialButton button = (MaterialButton) ViewBinder.findChildViewById(view, 2131296534);
        if (button != null) {
            LinearLayout layout = (LinearLayout) view;
            id = 2131297250;
            if (ViewBinder.findChildViewById(view, 2131297250) != null) {
                id = 2131297258;
                if (ViewBinder.findChildViewById(view, 2131297258) != null) {
                    binding = new MultiHolder(layout, button, 24, false);

                    // The launcher is stored before the click listener is attached, so a click
                    // always finds it set.
                    permissionLauncher = (ResultLauncher) T(new ResultContract(2), new DispatchAdapter(12, this));

                    ((MaterialButton) binding.second).setOnClickListener(new ClickDispatcher(6, this));

                    return (LinearLayout) binding.first;
                }
            }
        }
        // Reached only when a lookup fails; id still holds the id that was checked last.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
