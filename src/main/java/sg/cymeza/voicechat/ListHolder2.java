package sg.cymeza.voicechat;

import java.util.ArrayList;

// Holds three lists and a boolean flag.
public final class ListHolder2 {
    /**
     * These untyped lists start null, and expanded starts false, until something assigns them.
     */
    public ArrayList history;
    public ArrayList tags;
    public ArrayList items;
    public boolean expanded;
}
