package sg.cymeza.voicechat;

import android.os.Build;

public final class EmptyMarkerA2 implements EmptyMarkerA2Base {
    /**
     * True only on API level 23 exactly.
     */
    public static final boolean isMarshmallow = Build.VERSION.SDK_INT == 23;
}
