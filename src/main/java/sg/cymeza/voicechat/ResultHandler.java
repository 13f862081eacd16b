/*
 * Function1 whose behaviour depends on kind. A nonzero kind treats the input as a room theme
 * struct and pushes it into a live data, but only while the current room is a voice room. Kind 0
 * treats the input as a permission result, logs it, delivers it to every queued PublishSubject,
 * completes each one and returns the result.
 */
package sg.cymeza.voicechat;

import androidx.lifecycle.LiveData;
import sg.dalvadex.live.room.RoomHelper;

import java.util.LinkedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.subjects.PublishSubject;

public final class ResultHandler implements Function1 {
    public final int kind;
    public final Object arg1;
    public final Object arg2;

    public ResultHandler(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        // Every kind other than 0 takes the theme path, and that path returns Unit.
        if (kind != 0) {
            SourceMediatorLiveData liveData = (SourceMediatorLiveData) arg2;
            MultiRoomThemeStruct struct = (MultiRoomThemeStruct) o;
            boolean isVoiceRoom = RoomHelper.getCurrentRoom().isVoiceRoom();
            LogFacade.info("MultiRoomThemeSessionModel",
                    "showIntimateMic update by voice = [ " + struct + " }, current is voice room = [ " + isVoiceRoom + " ]");
            if (isVoiceRoom) {
                // A null struct is still posted to the live data, and only non-null structs get
                // source 1.
                if (struct != null) {
                    struct.setSource(1);
                }
                liveData.setValue(struct);
            }
            return Unit.INSTANCE;
        }
        String from = (String) arg1;
        PermissionViewModel viewModel = (PermissionViewModel) arg2;
        LivePermissionResult result = (LivePermissionResult) o;
        String message = "requestPermissions from:" + from + ", result:" + result;
        SdkLog.i(PermissionViewModel.Companion.getModuleTag(), message);
        // hand the result to every waiting request
        while (true) {
            LinkedList pending = viewModel.getPendingSubjects();
            // The list is fetched again on every pass, and a null list ends delivery.
            if (pending == null) {
                break;
            }
            // poll removes each subject as it is served, so no subject receives the result twice;
            // poll also returns null for a null element, which stops the loop early.
            PublishSubject subject = (PublishSubject) pending.poll();
            if (subject == null) {
                break;
            }
            subject.onNext(result);
            subject.onCompleted();
        }
        // Clearing drops whatever the loop left behind, such as elements after a null entry.
        LinkedList pending = viewModel.getPendingSubjects();
        if (pending != null) {
            pending.clear();
        }
        return result;
    }
}
