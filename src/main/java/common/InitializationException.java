/*
 * Unchecked wrapper that keeps the failure as its cause, such as ClassNotFoundException for an
 * unknown initializer class.
 */
package common;

/**
 * A component could not be initialized.
 */
public final class InitializationException extends RuntimeException {
    public InitializationException(Throwable cause) {
        super(cause);
    }
}
