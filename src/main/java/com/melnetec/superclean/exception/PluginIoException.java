/*
 * Checked exception for plugin I/O failures, carrying only a message.
 */
package com.melnetec.superclean.exception;

/**
 * Io异常
 */
public class PluginIoException extends Exception {

    public PluginIoException(String msg) {
        super(msg);
    }
}
