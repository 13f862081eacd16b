package sg.dalvadex.live.room.controllers;

import sg.cymeza.voicechat.EnumList;

/**
 * Values are ordered ALL, OWNER, AUDIENCE. getEntries returns one list built when the class loads.
 */
public enum ModelRole {
    ALL,
    OWNER,
    AUDIENCE;

    private static final EnumList $ENTRIES = kotlin.enums.z.z(values());

    public static EnumList<ModelRole> getEntries() {
        return $ENTRIES;
    }
}
