/*
 * Checked exception for invalid plugin state, carrying only a message.
 */
package com.melnetec.superclean.exception;

/**
 * 状态无效异常
 */

public class PluginStateException extends Exception {

    public PluginStateException(String msg) {
        super(msg);
    }
}
