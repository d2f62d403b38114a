/*
 * Checked exception for invalid plugin arguments, carrying only a message.
 */
package com.melnetec.superclean.exception;

/**
 * 参数无效
 */

public class PluginArgException extends Exception {

    public PluginArgException(String msg) {
        super(msg);
    }
}
