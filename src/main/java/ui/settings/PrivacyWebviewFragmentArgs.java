/*
 * Holds a startUrl int in a map and bases equality, hashing and the text form on that value.
 */
package ui.settings;

import java.util.HashMap;

public final class PrivacyWebviewFragmentArgs {
    public final HashMap values = new HashMap<>();

    public int getStartUrl() {
        // The key must be present with an Integer value; a missing key yields null, and unboxing
        // null throws NullPointerException.
        return (Integer) values.get("startUrl");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PrivacyWebviewFragmentArgs that = (PrivacyWebviewFragmentArgs) object;
        // Compares whether the key is present first, then compares the values.
        if (values.containsKey("startUrl") != that.values.containsKey("startUrl")) {
            return false;
        }
        if (getStartUrl() != that.getStartUrl()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: a startUrl of 14 gives 31 * 1 + 14 = 45.
        result = 31 * result + getStartUrl();
        return result;
    }

    @Override
    public String toString() {
        return "PrivacyWebviewFragmentArgs{"
                + "startUrl=" + getStartUrl()
                + "}";
    }
}
