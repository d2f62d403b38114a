package com.melnetec.superclean.base;

/**
 * Marks the items a BaseTAdapter lists.
 */
public interface AdapterItem {
}
