package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle (CSJ/GroMore) ad SDK's client-bidding ad type (ad services are not rebuilt). */
public interface TTClientBidding {
}
