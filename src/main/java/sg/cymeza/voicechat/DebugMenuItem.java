package sg.cymeza.voicechat;

import android.graphics.drawable.Drawable;

/** One entry of the floating debug menu: its title, icon, preference key and the action it runs. */
public class DebugMenuItem {
    public final String title;
    public final Drawable icon;
    public final String key;
    public final TabAction action;
    /** Whether the entry shows a "new" tip until it is first used. */
    public boolean showNewTip;

    public DebugMenuItem(String title, Drawable icon, String key, TabAction action) {
        this.title = title;
        this.icon = icon;
        this.key = key;
        this.action = action;
    }
}
