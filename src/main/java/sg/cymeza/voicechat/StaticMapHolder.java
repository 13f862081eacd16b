package sg.cymeza.voicechat;

import java.util.HashMap;

/** Values kept for the room being entered; cleared whenever a room entry has not fully succeeded. */
public final class StaticMapHolder {
    public static StaticMapHolder instance;

    public HashMap<String, Object> map;
}
