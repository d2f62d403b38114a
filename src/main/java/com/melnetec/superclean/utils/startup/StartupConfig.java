/*
 * Holds the startup configuration string; each init call replaces the last value.
 */
package com.melnetec.superclean.utils.startup;

/**
 * 启动配置，App.onCreate 时传入。
 */
public class StartupConfig {

    private static String config;

    public static void init(String startupConfig) {
        config = startupConfig;
    }
}
