/*
 * Holds a primary link's status, one of the NET_STATUS constants, and its round-trip time, -1
 * until set.
 */
package com.lorlator.mobile.mediasdk;

public class AudioNetStatus {
    public static final int NET_STATUS_CONNECTING = 0;
    public static final int NET_STATUS_FAIR = 2;
    public static final int NET_STATUS_GOOD = 1;
    public static final int NET_STATUS_POOR = 3;
    public int primaryRtt = -1;
    public int primaryStatus;
}
