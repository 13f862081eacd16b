package com.lorlator.mobile.util;

/** The kind of media application a session runs as; it selects audio mode and sample rates. */
public enum AppType {
    RealTime1v1,
    MultiConference,
    GroupBroadcast,
    GroupInteractive
}
