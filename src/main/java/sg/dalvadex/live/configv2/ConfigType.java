/*
 * Lists configuration kinds, each tied to a fixed integer read through getValue; these integers
 * are unrelated to the ordinals, e.g. DEFAULT_POSITION_INFO has value 6 but ordinal 0. getEntries
 * returns one EnumEntries list built from values() when the class initialises.
 */
package sg.dalvadex.live.configv2;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ConfigType {
    DEFAULT_POSITION_INFO(6),
    BAN_LABEL_CONFIG(9),
    PULL_OFFICIAL_ACCOUNT(2013),
    BREAKING_TEXT(500),
    EYE_MATCH_SWITCH(501),
    EYE_MATCH_ROBOT(502),
    HIDE_SVIP_ENTRANCE(503),
    HOME_PLAY_ENTRANCE(504),
    SENSITIVE_IMG_DOWNLOAD_KEY(27),
    CONFIG_TIEBA_VIOLATION_TAG(18);
    
    private final int value;

    private static final EnumEntries<ConfigType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    ConfigType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public static EnumEntries<ConfigType> getEntries() {
        return $ENTRIES;
    }
}
