/*
 * Immutable wrapper that carries one fragment reference to dialog button listeners, as
 * CardsFragment's add sheet does.
 */
package de.galrimex.ecm.helpers;

import androidx.fragment.app.Fragment;

/**
 * Carries the fragment that opened a dialog to the dialog's button listeners.
 */
public final class FragmentHolder {
    public final Fragment fragment;

    public FragmentHolder(Fragment fragment) {
        this.fragment = fragment;
    }
}
