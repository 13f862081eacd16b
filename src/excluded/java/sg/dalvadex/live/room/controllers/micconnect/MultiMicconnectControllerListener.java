/*
 * Fans MicconnectListener callbacks out to a set of sub-listeners. The class is itself a
 * MicconnectListener and an IRoomTypeListener, and it is built on a UiThreadEventController that
 * takes an Android Handler. Sub-listeners are registered in a copy-on-write list that also serves
 * as the event-handler list. Most callbacks loop over that list and forward their arguments
 * unchanged. A group of mic-connect callbacks has empty bodies here, so calls made directly on
 * this object are dropped.
 */
package sg.dalvadex.live.room.controllers.micconnect;

import android.os.Handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.cymeza.voicechat.IRoomTypeListener;
import sg.cymeza.voicechat.MicSeatInfo;
import sg.cymeza.voicechat.MicconnectListener;
import sg.cymeza.voicechat.UiThreadEventController;

/**
 * Callbacks run in registration order, and one listener that throws stops delivery to the ones
 * after it.
 */
public class MultiMicconnectControllerListener extends UiThreadEventController<MicconnectListener> implements MicconnectListener, IRoomTypeListener {

    private static final String TAG = "MultiMicconnectControllerListener";
    /**
     * Copy-on-write means each forwarding loop iterates a snapshot. A listener added or removed
     * during a callback therefore does not affect the delivery already in progress.
     */
    private CopyOnWriteArrayList<MicconnectListener> mListenerList = new CopyOnWriteArrayList<>();

    /**
     * The handler is passed straight to UiThreadEventController. Which thread the events arrive on
     * is decided there.
     */
    public MultiMicconnectControllerListener(Handler handler) {
        super(handler);
    }

    /**
     * Duplicates are detected with equals, so registering the same listener twice still delivers
     * each event to it once.
     */
    public void addSubListener(MicconnectListener listener) {
        if (!this.mListenerList.contains(listener)) {
            this.mListenerList.add(listener);
        }
    }

    /**
     * Returns true only if the listener was present. Removing an unknown listener is a no-op.
     */
    public boolean removeSubListener(MicconnectListener listener) {
        return this.mListenerList.remove(listener);
    }

    /**
     * Returns the live list, not a copy. Changes made through it change who receives forwarded
     * events.
     */
    public List<MicconnectListener> getEventHandlers() {
        return this.mListenerList;
    }

    public String getTag() {
        return TAG;
    }

    public void notifyAdjustBanInfo(Map<Integer, String> map) {
        Iterator<MicconnectListener> it = this.mListenerList.iterator();

        while (it.hasNext()) {
            ((MicconnectListener) it.next()).notifyAdjustBanInfo(map);
        }
    }

    public void onFreeModeChange(int freeMode) {
        Iterator<MicconnectListener> it = this.mListenerList.iterator();

        while (it.hasNext()) {
            ((MicconnectListener) it.next()).onFreeModeChange(freeMode);
        }
    }

    public void onHangupForLeaveRoom(int reason) {
        Iterator<MicconnectListener> it = this.mListenerList.iterator();

        while (it.hasNext()) {
            ((MicconnectListener) it.next()).onHangupForLeaveRoom(reason);
        }
    }

    public void onMicLinkStateChanged(boolean linked, boolean isSelf) {
        Iterator<MicconnectListener> it = this.mListenerList.iterator();

        while (it.hasNext()) {
            ((MicconnectListener) it.next()).onMicLinkStateChanged(linked, isSelf);
        }
    }

    public void onMicSeatsLockStateChange(HashMap<Short, MicSeatInfo> hashMap) {
        Iterator<MicconnectListener> it = this.mListenerList.iterator();

        while (it.hasNext()) {
            ((MicconnectListener) it.next()).onMicSeatsLockStateChange(hashMap);
        }
    }

    public void onMicconnectAccepted(short micNum, int sessionId, int uid, int micType, int linkMode, boolean isSelf) {
        Iterator<MicconnectListener> it = this.mListenerList.iterator();

        while (it.hasNext()) {
            MicconnectListener next = (MicconnectListener) it.next();
            next.onMicconnectAccepted(micNum, sessionId, uid, micType, linkMode, isSelf);
        }
    }

    /**
     * This and the other empty callbacks (incoming, info change, interrupt, speak mode, stopped,
     * wait list, unsupported) do nothing when called on this object, so their events are not
     * forwarded to sub-listeners.
     */
    public void onMicconnectFreeModeChanged(int freeMode) {
    }

    public void onMicconnectIncoming(short micNum, int sessionId, int uid, int micType) {
    }

    public void onMicconnectInfoChange(short micNum, int sessionId) {
    }

    public void onMicconnectInterrupt(short micNum, int sessionId, long timestamp, int reason) {
    }

    /**
     * The arguments are forwarded in the same order they arrive.
     */
    public void onMicconnectMuteStateChanged(int uid, int micNum, long timestamp, int sessionId, boolean muted, boolean byOwner) {
        Iterator<MicconnectListener> it = this.mListenerList.iterator();

        while (it.hasNext()) {
            MicconnectListener next = (MicconnectListener) it.next();
            next.onMicconnectMuteStateChanged(uid, micNum, timestamp, sessionId, muted, byOwner);
        }
    }

    public void onMicconnectSpeakModeChanged() {
    }

    public void onMicconnectStopped(short micNum, int sessionId, int uid, int reason, int micType, boolean isSelf, boolean byOwner, boolean notify) {
    }

    public void onMicconnectUserSwitchType(int uid, int micType) {
        Iterator<MicconnectListener> it = this.mListenerList.iterator();

        while (it.hasNext()) {
            ((MicconnectListener) it.next()).onMicconnectUserSwitchType(uid, micType);
        }
    }

    public void onMicconnectWaitListChanged() {
    }

    public void onMicconnectWaitListKicked() {
    }

    public void onMultiRoomTypeChanged(int multiRoomType) {
        Iterator<MicconnectListener> it = this.mListenerList.iterator();

        while (it.hasNext()) {
            ((MicconnectListener) it.next()).onMultiRoomTypeChanged(multiRoomType);
        }
    }

    /**
     * The IRoomTypeListener form drops roomId and delegates to the single-argument overload.
     * Sub-listeners never learn which room changed.
     */
    public void onMultiRoomTypeChanged(long roomId, int multiRoomType) {

        onMultiRoomTypeChanged(multiRoomType);
    }

    public void onSpeakerListChange(boolean fullList, List<Integer> list) {
        Iterator<MicconnectListener> it = this.mListenerList.iterator();

        while (it.hasNext()) {
            ((MicconnectListener) it.next()).onSpeakerListChange(fullList, list);
        }
    }

    public void onSpeakingStateChange(List<Integer> list) {
        Iterator<MicconnectListener> it = this.mListenerList.iterator();

        while (it.hasNext()) {
            ((MicconnectListener) it.next()).onSpeakingStateChange(list);
        }
    }

    public void onUnsupportedMicconnectReceive(int type) {
    }

    public void onVideoCropInfoChanged() {
        Iterator<MicconnectListener> it = this.mListenerList.iterator();

        while (it.hasNext()) {
            ((MicconnectListener) it.next()).onVideoCropInfoChanged();
        }
    }

    public void onVideoMixInfoChanged(int mixType) {
        Iterator<MicconnectListener> it = this.mListenerList.iterator();

        while (it.hasNext()) {
            ((MicconnectListener) it.next()).onVideoMixInfoChanged(mixType);
        }
    }
}
