package com.melnetec.superclean.bean.my;

/**
 * One entry of the loadDoc list.
 */
public class BN_Doc {
}
