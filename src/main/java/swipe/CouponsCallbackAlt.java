package swipe;

/**
 * Told which row of a list was swiped away; the list's screen removes the item behind it.
 */
public interface CouponsCallbackAlt {
    void onItemRemoved(int position);
}
