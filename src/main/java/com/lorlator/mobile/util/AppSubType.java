package com.lorlator.mobile.util;

/** Sub-kind of a MultiConference application. */
public enum AppSubType {
    MultiConferenceParty,
    MultiConferencePartyAudio
}
