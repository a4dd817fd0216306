/*
 * Wraps a map of navigation arguments for the add-card screen and reads its two int values,
 * startOption and cardID, which also drive equality, hashing and the text form.
 */
package app.barcode.ui;

import java.util.HashMap;

public final class CardsAddFragmentArgs {

    /**
     * The map starts empty and nothing here fills it, so both keys must be put before any getter,
     * equals, hashCode or toString runs.
     */
    public final HashMap arguments = new HashMap();

    public final int getCardID() {
        // The cast unboxes an Integer: a missing key throws NullPointerException, and a
        // non-Integer value throws ClassCastException.
        return (int)arguments.get("cardID");
    }

    public final int getStartOption() {
        return (int)arguments.get("startOption");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CardsAddFragmentArgs that = (CardsAddFragmentArgs) object;
        if (arguments.containsKey("startOption") != that.arguments.containsKey("startOption")) {
            return false;
        }
        if (getStartOption() != that.getStartOption()) {
            return false;
        }
        if (arguments.containsKey("cardID") != that.arguments.containsKey("cardID")) {
            return false;
        }
        return getCardID() == that.getCardID();
    }

    @Override
    public final int hashCode() {
        // Example: startOption 0 and cardID -1 give 31 * (31 * 1 + 0) - 1 = 960.
        int result = 1;
        result = 31 * result + getStartOption();
        result = 31 * result + getCardID();
        return result;
    }

    @Override
    public final String toString() {
        return "CardsAddFragmentArgs{"
            + "startOption=" + getStartOption()
            + ", cardID=" + getCardID()
            + "}";
    }
}
