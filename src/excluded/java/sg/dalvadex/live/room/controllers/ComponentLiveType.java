package sg.dalvadex.live.room.controllers;

import sg.cymeza.voicechat.EnumList;

/**
 * Values are ordered ALL, MULTI, NORMAL. getEntries returns one list built when the class loads.
 */
public enum ComponentLiveType {
    ALL,
    MULTI,
    NORMAL;

    private static final EnumList $ENTRIES = kotlin.enums.z.z(values());

    public static EnumList<ComponentLiveType> getEntries() {
        return $ENTRIES;
    }
}
