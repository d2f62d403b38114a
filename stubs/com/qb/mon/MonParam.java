// Stand-in for the QB "mon" SDK's init parameters (com.qb.mon.MonParam).
// MonSDK's stand-in starts nothing, so the values are not kept.
package com.qb.mon;

public class MonParam {

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setChannel(String channel) {
            return this;
        }

        public Builder setQaMode(boolean qaMode) {
            return this;
        }

        public MonParam build() {
            return new MonParam();
        }
    }
}
