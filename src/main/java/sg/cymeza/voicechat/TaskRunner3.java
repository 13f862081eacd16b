package sg.cymeza.voicechat;

import java.lang.ref.WeakReference;

import sg.dalvadex.live.LiveVideoOwnerActivity;
import sg.dalvadex.live.component.common.OwnerLiveCommonComponent;
import sg.dalvadex.live.home.coffeematch.CoffeeMatchShakeGuideDialog;

// 按 kind 执行对应的延迟操作
public final class TaskRunner3 implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Argument order is target first, then kind.
     */
    public TaskRunner3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        // target must match kind or the cast throws: 2 LiveVideoOwnerActivity, any other value
        // CoffeeMatchShakeGuideDialog. (The first commit's kinds 0 and 1 were CameraX's surface
        // linker and the profile installer's background write, library code that the libraries
        // run themselves.)
        switch (i) {
            case 2:
                LiveVideoOwnerActivity liveVideoOwnerActivity = (LiveVideoOwnerActivity) obj;
                WeakReference weakReference = LiveVideoOwnerActivity.currentInstance;
                OwnerLiveCommonComponent commonComponent = liveVideoOwnerActivity.getCommonComponent();
                // Views are lazily loaded only while live has not started; otherwise nothing
                // happens.
                if (!commonComponent.isLivingStarted) {
                    commonComponent.lazyLoadViews("owner.delay");
                    return;
                }
                return;
            default:
                CoffeeMatchShakeGuideDialog.Companion companion = CoffeeMatchShakeGuideDialog.Companion;
                CoffeeMatchShakeGuideDialog coffeeMatchShakeGuideDialog = (CoffeeMatchShakeGuideDialog) obj;
                // The card flag is true exactly when a current user is cached.
                if (CoffeeMatchCache.INSTANCE.getCurrentUser() != null) {
                    coffeeMatchShakeGuideDialog.showMatchCard(true);
                    return;
                } else {
                    coffeeMatchShakeGuideDialog.showMatchCard(false);
                    return;
                }
        }
    }
}
