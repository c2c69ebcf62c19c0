/*
 * Checked exception carrying a message only, with no cause chained.
 */
package com.fenmevel.core.exception;

public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }
}
