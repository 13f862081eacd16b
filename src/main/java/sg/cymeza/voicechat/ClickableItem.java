/*
 * List item holding a key passed to ConfigKey2, a title, an enabled flag, a mutable ordinal and an
 * optional click listener.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.view.View;

public final class ClickableItem extends ConfigKey2 {
    public final boolean enabled;
    public int ordinal;
    public final View.OnClickListener clickListener;
    public final String title;

    public ClickableItem(String str, String title) {
        // The short form sets enabled to false and the listener to null.
        this(str, title, false, null);
    }

    @Override
    public final boolean isEnabled() {
        // Here, enabled means the title is non-empty, so a null or empty title gives false
        // whatever the enabled field holds.
        return !TextUtils.isEmpty(this.title);
    }

    public ClickableItem(String str, String title, boolean enabled, View.OnClickListener onClickListener) {
        super(str);
        this.title = title;
        this.enabled = enabled;
        this.clickListener = onClickListener;
    }
}
