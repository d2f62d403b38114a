package com.melnetec.superclean.bean;

/**
 * Temporary file-upload signature answered by the OSS sign endpoint.
 */
public class BN_Oss {
}
