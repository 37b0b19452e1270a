package model;

/**
 * A registry key; each instance is its own key.
 */
public final class Key {
}
