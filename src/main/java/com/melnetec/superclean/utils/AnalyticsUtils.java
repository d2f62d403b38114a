/*
 * Static wrappers over two analytics calls. Each of them takes no caller context: the
 * MobclickAgent calls use the AppContext instance, and the labelled calls build their own
 * parameter map.
 */
package com.melnetec.superclean.utils;

import com.melnetec.superclean.application.AppContext;
import com.qb.report.b_2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计埋点：onEvent* 走友盟，*ByReport / report* 走 qb 上报 SDK（与 AppContext 里 DataReporter 的转发方式相同）。
 * 带标签的事件以 "source" 属性上报，和 AC_Main 里 eventMap 的写法一致。
 */
public class AnalyticsUtils {

    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(AppContext.getInstance(), eventId);
    }

    public static void onEvent(String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(AppContext.getInstance(), eventId, params);
    }

    /**
     * source goes into a new single-entry map under the key "source"; a null source is sent as a
     * null value.
     */
    public static void onEventWithLabel(String eventId, String source) {
        onEvent(eventId, sourceMap(source));
    }

    public static void onEventByReport(String eventId) {
        b_2.a(eventId);
    }

    public static void reportEventWithLabel(String eventId, String source) {
        b_2.b(eventId, sourceMap(source));
    }

    /**
     * A fresh map per call, so no two events share or change one map.
     */
    private static Map<String, String> sourceMap(String source) {
        Map<String, String> map = new HashMap<>();
        map.put("source", source);
        return map;
    }
}
