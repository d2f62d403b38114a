/*
 * Mirrors the ad config JSON as nested static classes, params then f1, each with getters only. Any
 * level missing from the JSON stays null, so check getParams and getF1 before reading.
 */
package com.melnetec.superclean.bean.ad;

/**
 * 广告配置 JSON（AppSettings.adFileContentKey），如 {"params":{"f1":{"time":"60","time_1":"15"}}}。
 * f1.time_1 / f1.time：回到前台时重新展示开屏 / 全屏广告的离开时长（秒）。
 */
public class BN_AdConfig {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private F1Bean f1;

        public F1Bean getF1() {
            return f1;
        }

        public static class F1Bean {
            private String time;
            /**
             * Both are strings, as in the JSON; turning them into seconds is left to whoever reads
             * them.
             */
            private String time_1;

            public String getTime() {
                return time;
            }

            public String getTime_1() {
                return time_1;
            }
        }
    }
}
