/*
 * A Function1 invoked with a Boolean choice. On true, it runs a blacklist operation for the chat
 * type derived from roomId and passes a result listener built from context and isEnabled. For
 * either choice it reports a fixed type with an action code and returns Unit.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Handler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.blacklist.BlacklistDialogs;

// 拉黑确认回调：确认时执行拉黑，并上报点击结果
public final class NetworkSwitchCallback implements Function1 {

    public final long roomId;
    public final boolean isEnabled;
    public final Context context;

    public NetworkSwitchCallback(long _roomId, boolean _isEnabled, Context _context) {
        roomId = _roomId;
        isEnabled = _isEnabled;
        context = _context;
    }

    @Override
    public final Object invoke(Object confirmed) {
        String action;
        DialogShownReporter helper;

        // Unboxing throws NullPointerException for a null argument and ClassCastException for an
        // argument that is not a Boolean.
        if ((Boolean) confirmed) {
            int chatType = ChatLinkUtils.getChatType(roomId);
            Handler handler = BlackListManager.mainHandler;
            BlackListManager.operateBlackList(chatType, 2, new BlacklistDialogs.BlacklistResultListener(context, isEnabled));
            action = "2"; // 确定
            helper = new DialogShownReporter();
        } else {
            action = "3"; // 取消
            helper = new DialogShownReporter();
        }
        // The report is sent for both choices; only the action code differs.
        helper.setAction(action);
        helper.setType("256");
        helper.reportCommon();
        return Unit.INSTANCE;
    }
}
