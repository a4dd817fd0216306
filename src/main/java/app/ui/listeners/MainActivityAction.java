/*
 * Wraps the MainActivity so the start-up tasks given to TaskRunner can reach it; it holds nothing
 * else.
 */
package app.ui.listeners;

import de.galrimex.ecm.MainActivity;

/**
 * The main activity handed to a TaskRunner (kinds 28 and default: rating upload and partner sync
 * at start).
 */
public final class MainActivityAction {
    public final MainActivity activity;

    public MainActivityAction(MainActivity activity) {
        this.activity = activity;
    }
}
