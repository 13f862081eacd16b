package com.lorlator.mobile.util;

/** The media role of the local player in a room. */
public enum PlayerRole {
    Unknown,
    Broadcaster,
    BroadcasterInteractive,
    UserInteractive,
    User
}
