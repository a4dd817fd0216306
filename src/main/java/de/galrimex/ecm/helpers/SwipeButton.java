/*
 * Immutable triple of context, fill colour and listener; SwipeHelper reads only the first button's
 * colour to paint behind a swiped row, and that button's listener when a swipe finishes.
 */
package de.galrimex.ecm.helpers;

import android.content.Context;

/**
 * The coloured button drawn under a row while it is swiped; a finished swipe runs its listener.
 */
public final class SwipeButton {
    public final Context context;
    public final int color;
    public final SwipeListener listener;

    public SwipeButton(Context context, int color, SwipeListener listener) {
        this.context = context;
        this.color = color;
        this.listener = listener;
    }
}
