package com.melnetec.superclean.bean.my.hm;

/**
 * Body of the scan report request.
 */
public class HM_Scan {
}
