package sg.cymeza.voicechat;

import androidx.camera.camera2.internal.ProcessingCaptureSession;

import sg.dalvadex.live.component.basicFunction.userStatus.LiveUserStatusComponent;
import sg.dalvadex.live.gift.newpanel.GiftPagerFragment;
import sg.dalvadex.live.room.RoomHelper;

/**
 * Runs one deferred action chosen by taskId. target must have the type that case casts to, or run
 * throws ClassCastException. Any id outside 0 to 5 takes the GiftPagerFragment path.
 */
public final class DeferredActionRunnable2 implements Runnable {
    public final int taskId;
    public final Object target;

    public DeferredActionRunnable2(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.taskId;
        Object obj = this.target;
        switch (i) {
            case 0:
                ProcessingCaptureSession processingCaptureSession = (ProcessingCaptureSession) obj;
                Logger7.debug("ProcessingCaptureSession", "== deInitSession (id=" + processingCaptureSession.g_2 + ")");
                processingCaptureSession.z_4.x();
                return;
            case 1:
                try {
                    ((CloseableSurface) obj).close();
                } catch (Throwable thrown) {
                    // Any failure from close propagates unchecked, including checked exceptions.
                    throw sneakyThrow(thrown);
                }
                return;
            case 2:
                ((androidx.emoji2.text.u.y) obj).x();
                return;
            case 3:
                LiveUserStatusComponent liveUserStatusComponent = (LiveUserStatusComponent) obj;
                String tag = LiveUserStatusComponent.logTag;
                if (RoomHelper.getSessionState().isValid() && RoomUtilKt.isMyRoom2() && liveUserStatusComponent.view.isRunning()) {
                    liveUserStatusComponent.tryResumeFromInterruptToast();
                    return;
                }
                return;
            case 4:
                if (ReconnectLinkdItem.shouldReconnect) {
                    LogFacade.info("ReconnectLinkdItem", "connectLinkd() called");
                    // The flag is cleared before posting, so one request leads to one reconnect.
                    ReconnectLinkdItem.shouldReconnect = false;
                    AppUtils3.post(new ReconnectCallback());
                    return;
                }
                return;
            case 5:
                // The toast shows only if the shared flag is still false when this runs.
                if (!((boolean[]) obj)[0]) {
                    ToastUtils.showToast(0, AppUtils4.getString2(R.string.ca));
                    return;
                }
                return;
            default:
                GiftPagerFragment giftPagerFragment = (GiftPagerFragment) obj;
                int page = GiftPagerFragment.defaultPage;
                giftPagerFragment.reportVisibleGifts(false);
                return;
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the throwable is thrown as is. The method never
        // returns.
        throw (T) thrown;
    }
}
