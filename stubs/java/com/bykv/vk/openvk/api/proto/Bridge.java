package com.bykv.vk.openvk.api.proto;

/** Stand-in for the Pangle (CSJ/GroMore) ad SDK's mediation bridge type (ad services are not rebuilt). */
public interface Bridge {
}
