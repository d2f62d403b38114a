// Stand-in for the QB report SDK's set-up class (obfuscated as com.qb.report.a_2; real name unknown).
// The stand-in reports nowhere.
package com.qb.report;

public class a_2 {

    /** Initialises the report SDK with its configuration. */
    public static void b(a_3 config) {
    }

    /** Sets a global property sent with every event. */
    public static void c(String key, String value) {
    }

    /** Configuration builder. */
    public static class a_3 {

        /** App id. */
        public a_3 a(String appId) {
            return this;
        }

        /** Channel. */
        public a_3 b(String channel) {
            return this;
        }

        /** Device id. */
        public a_3 c(String deviceId) {
            return this;
        }
    }
}
