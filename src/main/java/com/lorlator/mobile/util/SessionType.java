package com.lorlator.mobile.util;

/** The kind of media session that is configured or started; the callers pass it through to the SDK. */
public enum SessionType {
}
