/*
 * Checked exception for plugin timeouts, carrying only a message.
 */
package com.melnetec.superclean.exception;

/**
 * 超时
 */
public class PluginTimeoutException extends Exception {

    public PluginTimeoutException(String msg) {
        super(msg);
    }
}
