// Stand-in for the QB ad SDK's ad request size/options object (obfuscated as com.qb.adsdk.q; real name unknown).
// The stand-in serves no ads, so the size it is given is not kept.
package com.qb.adsdk;

public class q {

    public static Builder i() {
        return new Builder();
    }

    public static class Builder {

        /** Width and height in dp; a height of -2 means wrap content. */
        public Builder a(float width, float height) {
            return this;
        }

        /** Number of ads asked for. */
        public Builder a(int count) {
            return this;
        }

        public q a() {
            return new q();
        }
    }
}
