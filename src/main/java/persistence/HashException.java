/*
 * Checked exception that keeps both the message and the cause it is given.
 */
package persistence;

/**
 * A device id could not be hashed.
 */
public class HashException extends Exception {

    public HashException(String message, Throwable cause) {
        super(message, cause);
    }
}
