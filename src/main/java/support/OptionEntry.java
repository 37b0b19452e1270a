/*
 * Immutable registry value holding one Option.
 */
package support;

import app.call.Option;

public final class OptionEntry {
    public final Option option;

    public OptionEntry(Option option) {
        this.option = option;
    }
}
