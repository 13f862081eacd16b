/*
 * Rebases a Resources.Theme through a static helper.
 */
package sg.cymeza.voicechat;

import android.content.res.Resources;

public final class ThemeUtils2 {
    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }
}
