package com.melnetec.superclean.bean.url;

/**
 * Answer of the image upload.
 */
public class BN_Url {
}
