package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.view.View;

public final class ClickableItem extends ConfigKey2 {
    public final boolean enabled;
    public int ordinal;
    public final View.OnClickListener clickListener;
    public final String title;

    public ClickableItem(String str, String str2) {
        // Defaults: the enabled field is false and there is no click listener. The ordinal field
        // is left at 0.
        this(str, str2, false, null);
    }

    @Override
    public final boolean isEnabled() {
        return !TextUtils.isEmpty(this.title);
    }

    public ClickableItem(String str, String str2, boolean z, View.OnClickListener onClickListener) {
        super(str);
        this.title = str2;
        this.enabled = z;
        this.clickListener = onClickListener;
    }
}
