// Stand-in for the QB ad SDK's common supertype of loaded ads (com.qb.adsdk.callback.AdResponse).
package com.qb.adsdk.callback;

public interface AdResponse {
}
