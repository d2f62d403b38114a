package com.melnetec.superclean.plugin;

import java.util.UUID;

/**
 * Random hash computed once, when this class is initialised.
 */
public class SessionId {

    public static final int SESSION_HASH = UUID.randomUUID().hashCode();
}
