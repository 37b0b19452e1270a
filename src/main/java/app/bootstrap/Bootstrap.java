/*
 * Puts one OptionEntry wrapping a new Option into the shared default registry, keyed by a freshly
 * made key, once when the class initializes.
 */
package app.bootstrap;

import app.call.Option;
import app.call.Provider;

import keys.KeyFactory;

import model.Key;

import support.OptionEntry;
import support.Registry;

public abstract class Bootstrap {

    public static volatile Provider initializer;

    // Registers an entry when the class is loaded.
    static {
        Registry registry = Registry.DEFAULT;
        Key key = KeyFactory.newKey();
        Option option = new Option(4);
        registry.entries.put(key, new OptionEntry(option));
    }
}
