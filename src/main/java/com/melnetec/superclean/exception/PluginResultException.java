/*
 * Checked exception for invalid plugin results, carrying only a message.
 */
package com.melnetec.superclean.exception;

/**
 * 结果无效异常
 */

public class PluginResultException extends Exception {

    public PluginResultException(String msg) {
        super(msg);
    }
}
