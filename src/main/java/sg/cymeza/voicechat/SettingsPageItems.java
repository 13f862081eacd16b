/*
 * Fills a settings map with one section of two CallbackRequest items, stored under the title from
 * R.string.alf. For each item, the first two arguments are the same string resource. Each item
 * also gets its own listener object, an index and a boolean state.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class SettingsPageItems {
    public static void populateSettings(LinkedHashMap map) {
        Context context = AppContextHolder.getContext();
        ArrayList items = new ArrayList();
        items.add(new CallbackRequest(context.getString(sg.cymeza.voicechat.debug.R.string.alh), context.getString(sg.cymeza.voicechat.debug.R.string.alh), new DeviceInfoCollector(context), 1, false));
        // The second item's state comes from KEY_SHOW_CUR_PAGE and is true when nothing was saved;
        // the first item's state is always false.
        items.add(new CallbackRequest(context.getString(sg.cymeza.voicechat.debug.R.string.alv), context.getString(sg.cymeza.voicechat.debug.R.string.alv), new PanelVisibilityListener(), 2, ToolPreferences.preferences.getBoolean("KEY_SHOW_CUR_PAGE", true)));
        // put replaces any list already stored under the same title.
        map.put(AppContextHolder.getContext().getString(sg.cymeza.voicechat.debug.R.string.alf), items);
    }
}
