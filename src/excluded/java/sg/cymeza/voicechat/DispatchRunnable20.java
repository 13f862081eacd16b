package sg.cymeza.voicechat;

import java.util.List;

import sg.dalvadex.live.home.coffeematch.CoffeeMatchShakeGuideDialog;

/**
 * Runs a different action per type: 3 replays the coffee-match shake guide's score card, 4 sends
 * a batch of static events. target's runtime class must match its case or run throws
 * ClassCastException.
 */
public final class DispatchRunnable20 implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable20(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 3:
                CoffeeMatchShakeGuideDialog dialog = (CoffeeMatchShakeGuideDialog) obj;
                CoffeeMatchShakeGuideDialog.Companion companion = CoffeeMatchShakeGuideDialog.Companion;
                dialog.animateScoreCard(false);
                return;
            case 4:
                StaticEventBatcher.sendEvents((List) obj);
                return;
            // Only types 3 and 4 are built in the app; any other type does nothing.
            default:
                return;
        }
    }
}
