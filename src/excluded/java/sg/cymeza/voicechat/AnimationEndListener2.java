/*
 * When the gift animation ends, hides the host button's animated gift icon, shows its static gift
 * icon, and posts the host's hideAndShowRunnable to its main handler.
 */
package sg.cymeza.voicechat;

public final class AnimationEndListener2 extends HttpStatHelper {
    public final ClickHandler wrapper;

    public AnimationEndListener2(ClickHandler clickHandler) {
        this.wrapper = clickHandler;
    }

    @Override // sg.cymeza.voicechat.HttpStatHelper
    public final void onEvent(AnimationEvent event) {
        ClickHandler clickHandler = this.wrapper;
        clickHandler.handler.host.animatedGiftIcon.setVisibility(8);
        ShowRunnable showRunnable = clickHandler.handler;
        showRunnable.host.giftIcon.setVisibility(0);
        GiftOperationButton giftOperationButton = showRunnable.host;
        // The 3000 ms delay counts from the animation's end, so the runnable fires three seconds
        // after the static icon appears.
        giftOperationButton.mainHandler.postDelayed(giftOperationButton.hideAndShowRunnable, 3000L);
    }
}
