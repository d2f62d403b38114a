/*
 * Holds string constants for ad slot identifiers, plus one preference key prefix.
 */
package com.melnetec.superclean.utils;

/**
 * Interface fields are implicitly public static final. Because these are constants set from
 * literals, code that uses them copies the value when it is compiled, so changing a value means
 * rebuilding that code.
 */
public interface AdSlotIds {
    /**
     * This is the only constant here that does not follow the SLOT_ naming. Its trailing
     * underscore separates the prefix from whatever text is appended to it.
     */
    String PREF_RECORD_CURRENT_PREFIX = "pref_record_current_";

    /**
     * Each slot constant is named SLOT_ followed by its value in upper case, so distinct names
     * give distinct values. Used as AdManager slot ids, they would therefore never share a cache
     * entry.
     */
    String SLOT_F29_2 = "f29_2";
    String SLOT_T1803 = "t1803";

    String SLOT_T1901 = "t1901";
    String SLOT_F30 = "f30";

    String SLOT_FV1804 = "fv1804";
    String SLOT_FV1901 = "fv1901";

    String SLOT_F30_1 = "f30_1";
    String SLOT_T1804 = "t1804";

    String SLOT_FV1902 = "fv1902";
    String SLOT_F30_2 = "f30_2";

    String SLOT_L1807 = "l1807";
    String SLOT_T1902 = "t1902";

    String SLOT_F31 = "f31";
    String SLOT_L1808 = "l1808";

    String SLOT_L2101 = "l2101";
    String SLOT_F31_1 = "f31_1";

    String SLOT_FV1805 = "fv1805";
    String SLOT_FV2101 = "fv2101";

    String SLOT_F31_2 = "f31_2";
    String SLOT_T1805 = "t1805";
    String SLOT_T2101 = "t2101";

    String SLOT_F32 = "f32";
    String SLOT_FV1806 = "fv1806";

    String SLOT_L2102 = "l2102";
    String SLOT_F33 = "f33";

    String SLOT_T1806 = "t1806";
    String SLOT_FV2102 = "fv2102";

    String SLOT_F34 = "f34";
    String SLOT_L1811 = "l1811";
    String SLOT_T2102 = "t2102";

    String SLOT_F34_1 = "f34_1";
    String SLOT_L1812 = "l1812";
    String SLOT_L2201 = "l2201";

    String SLOT_F34_2 = "f34_2";
    String SLOT_FV1807 = "fv1807";
    String SLOT_FV2201 = "fv2201";

    String SLOT_F36 = "f36";
    String SLOT_T1807 = "t1807";
    String SLOT_T2201 = "t2201";

    String SLOT_F36_1 = "f36_1";
    String SLOT_FV1808 = "fv1808";
    String SLOT_L2202 = "l2202";

    String SLOT_F36_2 = "f36_2";
    String SLOT_T1808 = "t1808";
    String SLOT_FV2202 = "fv2202";

    String SLOT_F38 = "f38";
    String SLOT_L1815 = "l1815";
    String SLOT_T2202 = "t2202";

    String SLOT_F38_1 = "f38_1";
    String SLOT_L1816 = "l1816";
    String SLOT_FV401 = "fv401";

    String SLOT_F38_2 = "f38_2";
    String SLOT_FV1809 = "fv1809";
    String SLOT_T401 = "t401";

    String SLOT_F35 = "f35";
    String SLOT_T1809 = "t1809";
    String SLOT_FV402 = "fv402";

    String SLOT_L205 = "l205";
    String SLOT_FV1810 = "fv1810";
    String SLOT_T402 = "t402";

    String SLOT_L206 = "l206";
    String SLOT_T1810 = "t1810";
    String SLOT_FV2301 = "fv2301";

    String SLOT_L207 = "l207";
    String SLOT_FV901 = "fv901";
    String SLOT_T2301 = "t2301";

    String SLOT_L208 = "l208";
    String SLOT_L901 = "l901";
    String SLOT_FV2302 = "fv2302";

    String SLOT_L301 = "l301";
    String SLOT_L902 = "l902";
    String SLOT_T2302 = "t2302";

    String SLOT_L303 = "l303";
    String SLOT_FV301 = "fv301";
    String SLOT_FV2303 = "fv2303";

    String SLOT_L304 = "l304";
    String SLOT_FV903 = "fv903";
    String SLOT_T2303 = "t2303";



    String SLOT_L904 = "l904";
    String SLOT_T902 = "t902";
    String SLOT_FV2304 = "fv2304";


    /**
     * The grouping and order of these lines has no effect. Lookups go by constant name only.
     */
    String SLOT_F3 = "f3";
    String SLOT_L903 = "l903";
    String SLOT_T301 = "t301";
    String SLOT_T2304 = "t2304";

    String SLOT_F4 = "f4";
    String SLOT_L305 = "l305";
    String SLOT_T1001 = "t1001";
    String SLOT_L2301 = "l2301";

    String SLOT_F4_1 = "f4_1";
    String SLOT_L306 = "l306";
    String SLOT_T1101 = "t1101";
    String SLOT_FV2305 = "fv2305";

    String SLOT_F4_2 = "f4_2";
    String SLOT_L1003 = "l1003";
    String SLOT_T1301 = "t1301";
    String SLOT_T2305 = "t2305";


    String SLOT_F12 = "f12";
    String SLOT_L1002 = "l1002";
    String SLOT_FV1001 = "fv1001";
    String SLOT_F40 = "f40";

    String SLOT_F13 = "f13";
    String SLOT_L1001 = "l1001";
    String SLOT_FV1101 = "fv1101";
    String SLOT_F41 = "f41";

    String SLOT_F14 = "f14";
    String SLOT_L1102 = "l1102";
    String SLOT_FV1301 = "fv1301";
    String SLOT_FV2001 = "fv2001";

    String SLOT_F14_1 = "f14_1";
    String SLOT_L1101 = "l1101";
    String SLOT_T303 = "t303";
    String SLOT_L2001 = "l2001";

    String SLOT_F14_2 = "f14_2";
    String SLOT_FV1601 = "fv1601";
    String SLOT_FV303 = "fv303";
    String SLOT_T2002 = "t2002";

    String SLOT_F15 = "f15";
    String SLOT_L401 = "l401";
    String SLOT_T302 = "t302";
    String SLOT_FV2002 = "fv2002";

    String SLOT_F16 = "f16";
    String SLOT_L402 = "l402";
    String SLOT_FV302 = "fv302";
    String SLOT_L2002 = "l2002";

    String SLOT_F19 = "f19";
    String SLOT_L1302 = "l1302";
    String SLOT_T901 = "t901";
    String SLOT_T2003 = "t2003";

    String SLOT_F20 = "f20";
    String SLOT_L1301 = "l1301";
    String SLOT_FV902 = "fv902";
    String SLOT_T2001 = "t2001";


    String SLOT_F21 = "f21";
    String SLOT_L1904 = "l1904";
    String SLOT_T903 = "t903";
    String SLOT_F17 = "f17";

    String SLOT_F22 = "f22";
    String SLOT_L1903 = "l1903";
    String SLOT_FV904 = "fv904";
    String SLOT_F18 = "f18";


    String SLOT_F23 = "f23";
    String SLOT_L1801 = "l1801";
    String SLOT_T1002 = "t1002";
    String SLOT_FV2003 = "fv2003";


    String SLOT_F24 = "f24";
    String SLOT_FV1801 = "fv1801";
    String SLOT_FV1002 = "fv1002";
    String SLOT_FV2004 = "fv2004";


    String SLOT_F25 = "f25";
    String SLOT_T1801 = "t1801";
    String SLOT_T1102 = "t1102";



    String SLOT_F26 = "f26";
    String SLOT_L1802 = "l1802";
    String SLOT_FV1102 = "fv1102";


    String SLOT_F27 = "f27";
    String SLOT_L1820 = "l1820";
    String SLOT_T1302 = "t1302";


    String SLOT_F28 = "f28";
    String SLOT_FV1802 = "fv1802";
    String SLOT_FV1302 = "fv1302";

    String SLOT_F28_1 = "f28_1";
    String SLOT_T1802 = "t1802";
    String SLOT_T1903 = "t1903";

    String SLOT_F28_2 = "f28_2";
    String SLOT_L1803 = "l1803";
    String SLOT_FV1903 = "fv1903";

    String SLOT_F29 = "f29";
    String SLOT_L1804 = "l1804";
    String SLOT_L1901 = "l1901";
    /**
     * When adding a slot, follow the same SLOT_ plus upper-cased value pattern, so the name alone
     * shows the string that is sent.
     */
    String SLOT_F29_1 = "f29_1";
    String SLOT_FV1803 = "fv1803";
    String SLOT_L1902 = "l1902";


}
