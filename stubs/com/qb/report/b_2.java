// Stand-in for the QB report SDK's event API (obfuscated as com.qb.report.b_2; real name unknown).
// The stand-in reports nowhere.
package com.qb.report;

import android.content.Context;

import java.util.Map;

public class b_2 {

    /** Starts reporting; the flag is passed as false by the app. */
    public static void a(Context context, boolean flag) {
    }

    /** Reports an event with its properties. */
    public static void b(String event, Map<String, String> properties) {
    }

    /** Reports an event without properties. */
    public static void a(String event) {
    }
}
