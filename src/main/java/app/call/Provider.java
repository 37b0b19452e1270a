package app.call;

/**
 * What Bootstrap.initializer holds.
 */
public interface Provider {
}
