/*
 * Enumerates nine send-source values; none carries data or behaviour beyond its name and ordinal.
 */
package sg.cymeza.voicechat.sdk.stat.info.eventstat;

public enum ImmediateSendSource {
    IMMEDIATE_SEND,
    HIGH_PRI_TIMEOUT,
    HIGH_PRI_REACH_LIMIT,
    COMMON_PRI_TIMEOUT,
    COMMON_PRI_REACH_LIMIT,
    FOREGROUND_CHANGE,
    USER_LOGOUT,
    USER_CHANGED,
    EXTRA_UPDATE,
}
