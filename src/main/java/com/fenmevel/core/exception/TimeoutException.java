/*
 * Checked and separate from java.util.concurrent.TimeoutException; its message is fixed.
 */
package com.fenmevel.core.exception;

public class TimeoutException extends Exception {
    public TimeoutException() {
        super("访问网络超时");
    }
}
