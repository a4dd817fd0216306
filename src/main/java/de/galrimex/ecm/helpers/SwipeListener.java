/*
 * Callback that receives the adapter position of a row swiped off the list.
 */
package de.galrimex.ecm.helpers;

/**
 * Told which row of a list was swiped away; the list's screen removes the item behind it.
 */
public interface SwipeListener {
    void onItemRemoved(int position);
}
