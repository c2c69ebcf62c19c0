/*
 * One no-argument callback; what gets closed is up to the implementer.
 */
package com.fenmevel.core.listener;

public interface ICloseListener {
    void close();
}
