/*
 * One Runnable class serves several unrelated deferred tasks. which is fixed at construction and
 * chooses the case that run executes, and target is the object that case casts and acts on. A
 * target whose type does not match its case throws ClassCastException when run.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode;

import com.appsflyer.internal.AFj1vSDK;

import java.util.AbstractMap;
import java.util.Collection;

import sg.dalvadex.live.component.common.AudienceLiveCommonComponent;
import sg.dalvadex.live.component.common.BaseLiveCommonComponent;
import sg.dalvadex.live.gift.ComboView;
import sg.dalvadex.live.room.RoomHelper;

public final class SharedTaskRunnable implements Runnable {
    /**
     * Any value other than 0 to 3 runs the default case, which expects an AudioEngineImpl target.
     */
    public final int which;
    public final Object target;

    public SharedTaskRunnable(Object target, int which) {
        this.which = which;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.which;
        Object obj = this.target;
        switch (i) {
            case 0: {
                // Closes every surface edge in the node's w map; a null map leaves nothing to
                // close.
                AbstractMap map = ((DualSurfaceProcessorNode) obj).w;
                if (map != null) {
                    for (ProcessorSurfaceEdge surfaceEdge : (Collection<ProcessorSurfaceEdge>) map.values()) {
                        surfaceEdge.close();
                    }
                }
                return;
            }
            case 1:
                AFj1vSDK.y((AFj1vSDK) obj);
                return;
            case 2: {
                BaseLiveCommonComponent component = (AudienceLiveCommonComponent) obj;
                String tag = LiveCommonConstants.TAG;
                // Re-applies the session's current room mode and marks the call as coming from a
                // completed switch.
                component.onRoomModeChange(RoomHelper.getSessionState().getRoomMode(), BaseLiveCommonComponent.RoomModeChangeCaller.SWITCH_COMPLETE);
                return;
            }
            case 3: {
                ComboView comboView = (ComboView) obj;
                int comboState = ComboView.sComboState;
                comboView.showCombo();
                return;
            }
            default: {
                AudioEngineImpl audioEngineImpl = (AudioEngineImpl) obj;
                // Queues the stop on the engine's service executor under the name
                // stopServiceForeGround rather than running it on this thread.
                audioEngineImpl.serviceExecutor.execute("stopServiceForeGround", new com.appsflyer.d(audioEngineImpl, 7));
                return;
            }
        }
    }
}
