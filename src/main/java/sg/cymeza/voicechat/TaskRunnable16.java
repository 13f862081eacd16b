/*
 * Runs one of five jobs chosen by taskType, casting payload to the type that job needs. Type 0
 * collects AbConfigManager changes and applies any it finds. Type 1 deletes the file at a path and
 * logs the result. Type 2 calls onStart on a ChatRoomListener, and type 3 posts a lazy-init event
 * on a BusEventComponent's event bus. Any other value toggles the speaker on each seat of a
 * FreeModeComponent. A payload that does not match its taskType throws ClassCastException.
 */
package sg.cymeza.voicechat;

import android.util.SparseArray;

import java.io.File;
import java.util.HashMap;

import sg.cymeza.voicechat.common.FileUtils;
import sg.cymeza.voicechat.nerv.ABKey;
import sg.dalvadex.live.component.bus.ComponentBusEvent;
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout;
import sg.dalvadex.live.mvvm.BusEventComponent;
import sg.dalvadex.live.room.freemode.view.FreeModeComponent;

public final class TaskRunnable16 implements Runnable {
    public final int taskType;
    public final Object payload;

    /**
     * The argument order is payload first, then taskType.
     */
    public TaskRunnable16(Object callback, int taskType) {
        this.taskType = taskType;
        this.payload = callback;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        Object payload = this.payload;
        switch (taskType) {
            case 0:
                {
                    AbConfigManager.SyncTask task = (AbConfigManager.SyncTask) payload;

                    HashMap<ABKey, String> symbols = new HashMap<>();
                    AbConfigManager labelCleaner = task.outer;
                    // collectChanges fills the map, and applyChanges runs only when at least one
                    // entry was collected.
                    labelCleaner.collectChanges(symbols);

                    if (!symbols.isEmpty()) {
                        labelCleaner.applyChanges(symbols);
                    }
                    return;
                }
            case 1:
                {
                    String audioFilePah = (String) payload;
                    // Any exception, including the NullPointerException from new File on a null
                    // path, is logged rather than rethrown.
                    try {
                        File audioFile = new File(audioFilePah);
                        // When the path exists, the log carries deleteRecursively's result;
                        // otherwise it carries a not-exist message and nothing is deleted.
                        LogFacade.debug(
                                "AudioFileHelper",
                                audioFile.exists()
                                        ? "deleteAudioFile result "
                                                + FileUtils.deleteRecursively(audioFile)
                                        : "deleteAudioFile result fail by not exist");
                        return;
                    } catch (Exception e) {
                        LogFacade.debug("AudioFileHelper", "deleteAudioFile Exception " + e);
                        return;
                    }
                }
            case 2:
                {
                    ChatRoomListener chatRoomListener = (ChatRoomListener) payload;
                    
                    chatRoomListener.onStart();
                    return;
                }
            case 3:
                {
                    BusEventComponent busEventComponent = (BusEventComponent) payload;
                    
                    // A new, empty SparseArray is both logged and posted as the event argument.
                    SparseArray arg = new SparseArray();
                    YYLog.error(
                            "BusEventComponent",
                            "ComponentBusEvent.EVENT_ON_ROOM_LAZY_INIT_COMPONENT start, arg="
                                    + arg);
                    busEventComponent.view
                            .getEventBus()
                            .post(
                                    ComponentBusEvent
                                            .EVENT_ON_ROOM_LAZY_INIT_COMPONENT_DO_NOT_USE,
                                    arg);
                    return;
                }
            default:
                {
                    FreeModeComponent freeModeComponent = (FreeModeComponent) payload;
                    // Without a multiFrameLayout, this job does nothing.
                    if (freeModeComponent.multiFrameLayout != null) {
                        int seatCount = MultiFrameLayout.getMaxSeatCount();
                        // Seats are numbered 1 to getMaxSeatCount() inclusive, so a count of 8
                        // visits seats 1 to 8. Each seat number is mapped through getSeatViewId,
                        // and seats with no item view are skipped.
                        for (int i = 1; i <= seatCount; i++) {
                            VoiceRoomController voiceRoomController =
                                    freeModeComponent.multiFrameLayout.getItemView(
                                            MultiFrameLayout.getSeatViewId(i));
                            if (voiceRoomController != null) {
                                voiceRoomController.toggleSpeaker();
                            }
                        }
                    }
                }
        }
    }
}
