package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

/**
 * The widest a guest PK bottom message may be: the PK view's width (the screen, or 413 dp on a
 * foldable device, as GuestPkViewComponent sizes it) less 24 dp on each side.
 */
public final class MaxTextWidthProvider implements Function0<Integer> {
    @Override
    public Integer invoke() {
        int viewWidth = FoldableDeviceUtil.isFoldableDevice() ? DimenUtils.dpToPx(413.0f) : WindowSizeUtils.getScreenWidth();
        return Math.max(0, viewWidth - DimenUtils.dpToPx(48));
    }
}
