/*
 * Maps each LivePageType ordinal to a small case number: AUDIENCE to 1, OWNER to 2, and every
 * other constant to 0.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.component.componentMgr.LivePageType;

public final class LivePageTypeSwitchMap {
    public static final int[] $SwitchMap$sg$roty$live$component$componentMgr$LivePageType;

    static {
        int[] ordinals = new int[LivePageType.values().length];
        // NoSuchFieldError is caught so a missing enum constant leaves its slot at 0 instead of
        // failing class initialization.
        try {
            ordinals[LivePageType.AUDIENCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[LivePageType.OWNER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$sg$roty$live$component$componentMgr$LivePageType = ordinals;
    }
}
