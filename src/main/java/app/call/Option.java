/*
 * Immutable holder of one int; an OptionEntry stores it in Registry.
 */
package app.call;

public final class Option {
    public final int value;

    public Option(int value) {
        this.value = value;
    }
}
