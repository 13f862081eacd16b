/*
 * Reports the stored push through PushUtils.reportPush when a PopWindowView visibility change
 * fires, with one fixed set of codes for visible and another for hidden.
 */
package sg.cymeza.voicechat;

public final class FlagListener implements PopWindowView.OnVisibilityListener {
    public final PushStruct push;
    public FlagListener(PushStruct push) {
        this.push = push;
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            PushUtils.reportPush(push, 1, 0, 0xC);
        } else {
            PushUtils.reportPush(push, 7, 0x18, 0x8);
        }
    }
}
