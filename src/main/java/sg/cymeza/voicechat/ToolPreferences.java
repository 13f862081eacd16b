package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;

/** The debug tool's own saved settings (e.g. KEY_SHOW_CUR_PAGE, whether the current-page panel shows). */
public final class ToolPreferences {
    public static final SharedPreferences preferences =
            AppContextHolder.getContext().getSharedPreferences("bi_tool_settings", Context.MODE_PRIVATE);

    private ToolPreferences() {
    }
}
