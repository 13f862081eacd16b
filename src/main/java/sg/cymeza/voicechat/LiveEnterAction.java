/*
 * Handles a click that opens a live room. invoke builds the launch extras from a params map,
 * closes the chat status dialog on the current activity and starts the viewer or owner screen. It
 * then runs the supplied callback and reports the click for the listed click sources.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.living.OnlineLivingReporter;

public final class LiveEnterAction implements Function0 {
    public final Map $params;
    public final int $uid;
    public final Function0 $source;
    public final int clickSource;

    public LiveEnterAction(Map params, int uid, Function0 source, int clickSource) {
        this.$params = params;
        this.$uid = uid;
        this.$source = source;
        this.clickSource = clickSource;
    }

    @Override
    public final Object invoke() {
        Bundle bundle = new Bundle();
        Map params = this.$params;
        String roomId = null;
        if (params != null) {
            roomId = (String) params.get("room_id");
        }
        long j = 0;
        Long parsedRoomId;
        long roomIdValue;
        // A missing room_id, or one for which parseLong returns null, gives room id 0.
        if (roomId != null && (parsedRoomId = AppLogger3.parseLong(0L, roomId)) != null) {
            roomIdValue = parsedRoomId;
        } else {
            roomIdValue = 0L;
        }
        if (params != null) {
            String str = (String) params.get("owner_uid");
            if (str != null) {
                Long parsedOwnerUid = AppLogger3.parseLong(0L, str);
                if (parsedOwnerUid != null) {
                    j = parsedOwnerUid.longValue();
                }
            }
        }
        bundle.putLong("extra_live_video_id", roomIdValue);
        // The owner uid is parsed as a long but stored as an int, keeping only its low 32 bits. A
        // missing or unparsable owner_uid stores 0.
        bundle.putInt("extra_live_video_owner_info", (int) j);
        bundle.putInt("extra_follow_join_uid", this.$uid);
        Activity activity = AppContext2.getCurrentActivity();
        // Nothing launches without a current activity. When no host FragmentActivity or fragment
        // manager is found, only the dialog dismissal is skipped; the launch still happens.
        if (activity != null) {
            androidx.fragment.app.FragmentActivity hostActivity = ViewUtils2.getHostActivity(activity);
            if (hostActivity != null) {
                androidx.fragment.app.FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    DialogFragmentUtils.dismissDialogs(fragmentManager, "Chat#LiveStatusHelper");
                    if (activity instanceof CompatBaseActivity) {
                        ((CompatBaseActivity) activity).onUpdateUi();
                    }
                }
            }
            LiveRoomEnterUtils.startLiveViewerOrOwnerActivity2(activity, bundle, this.clickSource, 0, 24);
        }
        // The callback and the click report run whether or not an activity was found.
        this.$source.invoke();
        // Sources 8, 9, 12, 13, 14 and 15 report codes "4", "6", "5", "7", "8" and "9"
        // respectively; any other source reports nothing.
        switch (this.clickSource) {
            case 8:
                OnlineLivingReporter.INSTANCE.reportClick(this.$uid, "4");
                break;
            case 9:
                OnlineLivingReporter.INSTANCE.reportClick(this.$uid, "6");
                break;
            case 12:
                OnlineLivingReporter.INSTANCE.reportClick(this.$uid, "5");
                break;
            case 13:
                OnlineLivingReporter.INSTANCE.reportClick(this.$uid, "7");
                break;
            case 14:
                OnlineLivingReporter.INSTANCE.reportClick(this.$uid, "8");
                break;
            case 15:
                OnlineLivingReporter.INSTANCE.reportClick(this.$uid, "9");
                break;
        }
        // Returns Unit because the class implements Kotlin's Function0.
        return Unit.INSTANCE;
    }
}
