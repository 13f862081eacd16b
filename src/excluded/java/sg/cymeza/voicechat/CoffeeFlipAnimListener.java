/*
 * Listens to the dialog's coffee flip animation. On start it logs and runs the dialog's pending
 * dismiss callback, and on stop it logs and starts the dialog's next animation.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.home.coffeematch.CoffeeMatchShakeGuideDialog;

public final class CoffeeFlipAnimListener extends HttpStatHelper {
    public final CoffeeMatchShakeGuideDialog dialog;

    public CoffeeFlipAnimListener(CoffeeMatchShakeGuideDialog coffeeMatchShakeGuideDialog) {
        this.dialog = coffeeMatchShakeGuideDialog;
    }

    @Override
    public final void onEvent(AnimationInfo info) {
        CoffeeMatchShakeGuideDialog dlg = this.dialog;
        LogFacade.info(dlg.tag, "playCoffeeFlipAnim() onAnimationStop");
        // When the flip animation stops, the chain continues with the shake stage.
        dlg.playSetFortuneAnim();
    }

    @Override
    public final void onStart() {
        CoffeeMatchShakeGuideDialog dlg = this.dialog;
        LogFacade.info(dlg.tag, "playCoffeeFlipAnim() onAnimationStart");
        Function0<Unit> onDismiss = dlg.onDismissCallback2;
        if (onDismiss != null) {
            onDismiss.invoke();
        }
        // Clearing the field after invoking makes the callback one-shot; a repeated start finds
        // null and skips it.
        dlg.onDismissCallback2 = null;
    }
}
