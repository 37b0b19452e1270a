/*
 * Static factory for Key; Key overrides no equals, so every result is a distinct map key.
 */
package keys;

import model.Key;

public final class KeyFactory {
    private KeyFactory() {
    }

    /** A new key, distinct from every other. */
    public static Key newKey() {
        return new Key();
    }
}
