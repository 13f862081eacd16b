/*
 * Returns a new empty WindowInsets.Builder on each call; that builder class needs API 29 or later.
 */
package sg.cymeza.voicechat;

import android.view.WindowInsets;

public final class WindowInsetsBuilderFactory {
    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }
}
