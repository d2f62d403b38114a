// Stand-in for the QB ad SDK's configuration (com.qb.adsdk.AdConfig and its Builder).
package com.qb.adsdk;

public class AdConfig {
    String appId;
    String channel;
    String versionName;
    boolean debug;
    boolean qaMode;
    String deviceId;
    String extraInfo;
    boolean logEnabled;

    public static class Builder {
        private final AdConfig config = new AdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder channel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder versionName(String versionName) {
            config.versionName = versionName;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder qaMode(boolean qaMode) {
            config.qaMode = qaMode;
            return this;
        }

        public Builder deviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder extraInfo(String extraInfo) {
            config.extraInfo = extraInfo;
            return this;
        }

        public Builder logEnabled(boolean logEnabled) {
            config.logEnabled = logEnabled;
            return this;
        }

        public AdConfig build() {
            return config;
        }
    }
}
