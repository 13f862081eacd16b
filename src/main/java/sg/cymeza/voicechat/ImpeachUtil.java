/*
 * Builds and sends a user report. sendImpeach turns the fields of an ImpeachBean into numerically
 * tagged ImpeachExtraMsg entries, some of them only for particular reasons. It works out an
 * online-state string either from the bean's remark or from the live mic and call state. It then
 * passes everything to UserReportManager2 with the caller's callback wrapped. collectMicSeats and
 * micSeatsJson read the current mic controller for that live path.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.util.Base64;

import com.yy.iheima.outlets.YYServiceUnboundException;
import com.yy.sdk.protocol.userinfo.ImpeachExtraMsg;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.call.session.CallSessionManager;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.controllers.micconnect.MicconnectInfo;

public final class ImpeachUtil {

    private static final String TAG = "ImpeachUtil";

    public static void sendImpeach(ImpeachBean impeachBean, UserReportCallback realCallback) {
        int i;
        ArrayList<ImpeachExtraMsg> impeachExtraMsgList = new ArrayList<>();
        // Kept as a local copy because -1 is turned into 0 just before sending.
        int reason = impeachBean.reason;
        impeachExtraMsgList.add(new ImpeachExtraMsg(1, impeachBean.uid));
        impeachExtraMsgList.add(new ImpeachExtraMsg(8, Long.toString(impeachBean.roomId)));
        if (!TextUtils.isEmpty(impeachBean.snapshotImageUrl)) {
            impeachExtraMsgList.add(new ImpeachExtraMsg(4, impeachBean.snapshotImageUrl));
        }
        if (!TextUtils.isEmpty(impeachBean.chatMsg)) {
            impeachExtraMsgList.add(new ImpeachExtraMsg(15, impeachBean.chatMsg));
        }
        if (impeachBean.reason == 256 && !TextUtils.isEmpty(impeachBean.nickname)) {
            JSONObject nicknameJson = new JSONObject();
            try {
                nicknameJson.put("nickname", impeachBean.nickname);
                // Flag 2 is Base64.NO_WRAP, so the encoded JSON has no line breaks.
                impeachExtraMsgList.add(new ImpeachExtraMsg(14, new String(Base64.encode(nicknameJson.toString().getBytes(), 2))));
            } catch (JSONException ignored) {
            }
        }
        if (impeachBean.reason == 4 && !TextUtils.isEmpty(impeachBean.profilePhotoJsonStr)) {
            impeachExtraMsgList.add(new ImpeachExtraMsg(107, impeachBean.profilePhotoJsonStr));
        }
        if (!TextUtils.isEmpty(null)) {
            impeachExtraMsgList.add(new ImpeachExtraMsg(108, null));
        }
        if (!TextUtils.isEmpty(impeachBean.roomTitle)) {
            impeachExtraMsgList.add(new ImpeachExtraMsg(115, impeachBean.roomTitle));
        }
        if (!TextUtils.isEmpty(impeachBean.roomNotice)) {
            impeachExtraMsgList.add(new ImpeachExtraMsg(116, impeachBean.roomNotice));
        }
        if (!TextUtils.isEmpty(impeachBean.eyeMatchSid)) {
            impeachExtraMsgList.add(new ImpeachExtraMsg(21, impeachBean.eyeMatchSid));
        }
        if (impeachBean.reason == 603 && !TextUtils.isEmpty(impeachBean.voiceIntroJsonStr)) {
            JSONObject voiceIntroJson = new JSONObject();
            try {
                voiceIntroJson.put("audio_url", impeachBean.voiceIntroJsonStr);
                impeachExtraMsgList.add(new ImpeachExtraMsg(117, new String(Base64.encode(voiceIntroJson.toString().getBytes(), 2))));
            } catch (JSONException ignored) {
            }
        }
        if (impeachBean.reason == 518 && !TextUtils.isEmpty(impeachBean.signatureJsonStr)) {
            JSONObject signatureJson = new JSONObject();
            try {
                signatureJson.put("signature", impeachBean.signatureJsonStr);
                impeachExtraMsgList.add(new ImpeachExtraMsg(37, new String(Base64.encode(signatureJson.toString().getBytes(), 2))));
            } catch (JSONException ignored) {
            }
        }
        String onlineState = "";
        // With the preload setting on, the online state comes from the bean's remark and mic uids
        // come from the bean. Otherwise they are read live from the mic controller and the call
        // session.
        if (RotyLiveSettings.INSTANCE.impeachDataPreload()) {
            if (!TextUtils.isEmpty(impeachBean.remark)) {
                onlineState = impeachBean.remark;
            }
            if (!TextUtils.isEmpty(null)) {
                impeachExtraMsgList.add(new ImpeachExtraMsg(19, null));
            }
            if (!TextUtils.isEmpty(impeachBean.multiMicUids)) {
                impeachExtraMsgList.add(new ImpeachExtraMsg(22, impeachBean.multiMicUids));
            }
            if (!TextUtils.isEmpty(null)) {
                impeachExtraMsgList.add(new ImpeachExtraMsg(23, null));
            }
        } else {
            ArrayList<Integer> micUids = collectMicSeats();
            // The mic-seat JSON is attached only for reasons 0, 1, 2 and 512.
            if (reason == 0 || reason == 1 || reason == 2 || reason == 512) {
                String str = micSeatsJson();
                impeachExtraMsgList.add(new ImpeachExtraMsg(22, str));
            }
            if (CallSessionManager.stateMachine.isActive()) {
                onlineState = "0";
            } else if (!impeachBean.isRoomOwner) {
                // Example: in a room the reporter does not own, a reported uid found among the mic
                // uids gives "3", and any other uid gives "2". For an owner, "1" means someone is
                // on a mic and "0" means no one is. "0" is also used whenever a call session is
                // active.
                onlineState = (FirebaseReporter.isEmptyCollection(micUids) || !micUids.contains(Integer.valueOf(impeachBean.uid))) ? "2" : "3";
            } else if (!FirebaseReporter.isEmptyCollection(micUids)) {
                onlineState = "1";
            } else {
                onlineState = "0";
            }
        }
        int type = impeachBean.type;
        // A type of 0 is sent as 201; any other type is sent as it is.
        if (type == 0) {
            i = 201;
        } else {
            i = type;
        }
        try {
            // lets the checked exception below be caught
            if (false) {
                throw (YYServiceUnboundException) null;
            }
            if (reason == -1) {
                reason = 0;
            }
            LogFacade.info(TAG, "impeach extraMsgs is " + impeachExtraMsgList);
            UserReportManager2.impeach(i, reason, onlineState, impeachExtraMsgList, impeachBean.reserve, null, new sg.cymeza.voicechat.ImpeachCallback(realCallback));
        } catch (YYServiceUnboundException ignored) {
            // When the service is unbound, the user sees a toast and the callback gets error code
            // 9 instead of a result.
            ToastUtils.showToastByResId(R.string.ua, 0);
            if (realCallback != null) {
                realCallback.onError(9);
            }
        }
    }

    /**
     * Copies the current mic uids into a list. The loop index advances by the value addAndSum
     * returns.
     */
    public static ArrayList<Integer> collectMicSeats() {
        int[] micUids = MicControllerFactory.getMicConnectController().getMicUids();
        ArrayList<Integer> list = new ArrayList<>(micUids.length);

        int length = micUids.length;
        int i = 0;
        while (i < length) {
            int micUid = micUids[i];
            i = ListUtils2.addAndSum(micUid, list, i, 1);
        }

        return list;
    }

    /**
     * Builds a JSON array of seat and uid pairs. The room owner is always first, at seat 0,
     * followed by each seat that has connect info. Any exception is swallowed, so the array holds
     * whatever was added before it.
     */
    public static String micSeatsJson() {
        int[] seats = MicControllerFactory.getMicConnectController().getMicSeats();
        JSONArray micArray = new JSONArray();
        try {
            JSONObject json = new JSONObject();
            json.put("micSeat", 0);
            json.put("micUid", RoomHelper.getSessionState().ownerUid());
            micArray.put(json);
            for (int i = 0; seats != null && i < seats.length; i++) {
                MicconnectInfo info = MicControllerFactory.getMicConnectController().getMicconnectInfo(seats[i]);
                if (info != null) {
                    JSONObject seatJson = new JSONObject();
                    seatJson.put("micSeat", seats[i]);
                    seatJson.put("micUid", info.micUid);
                    micArray.put(seatJson);
                }
            }
        } catch (Exception ignored) {
        }

        return micArray.toString();
    }

    /**
     * Result contract for a report: onResult with extra data, or onError with an integer code.
     */
    public interface ImpeachCallback {
        void onResult(Map extra);

        void onError(int i);
    }
}
