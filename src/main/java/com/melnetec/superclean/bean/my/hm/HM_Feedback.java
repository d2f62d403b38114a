package com.melnetec.superclean.bean.my.hm;

/**
 * Body of the suggestion (feedback) request.
 */
public class HM_Feedback {
    public String content;
    public String contact;
    public String tags;
}
