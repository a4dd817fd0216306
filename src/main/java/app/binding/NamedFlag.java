/*
 * Holds an immutable name paired with a boolean; its two constructors take the same values in
 * opposite argument order.
 */
package app.binding;

public final class NamedFlag {
    public final boolean enabled;
    public final String name;
    public NamedFlag(boolean value, String name) {
        this.enabled = value;
        this.name = name;
    }

    public NamedFlag(String name, boolean value) {
        this.name = name;
        this.enabled = value;
    }
}
