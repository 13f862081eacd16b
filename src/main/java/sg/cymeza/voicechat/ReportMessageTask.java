/*
 * Builds and sends a group chat message report when invoked. It packs the report text and reason
 * into a JSON string. It then combines that string with user, message and group fields into tagged
 * ImpeachExtraMsg entries and turns each chat history into JSON. Both lists are logged and
 * submitted through UserReportManager2.impeach, whose outcome reaches the stored callback through
 * ImpeachCallbackAdapter.
 */
package sg.cymeza.voicechat;

import android.widget.Toast;
import com.yy.iheima.outlets.YYServiceUnboundException;
import com.yy.sdk.protocol.userinfo.ImpeachExtraMsg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

import sg.ixvalin.sdk.groupchat.datatype.GroupInfo;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.imchat.report.model.data.ChatHistory;

public final class ReportMessageTask implements Function0 {
    public final String content;
    public final int reportReason;
    public final UserInfoStruct userInfo;
    public final ImMessage chatMessage;
    public final GroupInfo groupInfo;
    public final List chatHistories;
    public final Function1 callback;

    public ReportMessageTask(
            String str,
            int i,
            UserInfoStruct userInfoStruct,
            ImMessage imMessage,
            GroupInfo groupInfo,
            List list,
            Function1 function1
    ) {
        this.content = str;
        this.reportReason = i;
        this.userInfo = userInfoStruct;
        this.chatMessage = imMessage;
        this.groupInfo = groupInfo;
        this.chatHistories = list;
        this.callback = function1;
    }

    @Override// kotlin.jvm.functions.Function0
    public final Object invoke() {
        String str = this.content;
        int i = this.reportReason;
        // The JSON holds description and report_reason, for example
        // {"description":"spam","report_reason":3}, and becomes the text of the tag 109 entry. A
        // JSONException is ignored, so whatever was put before it is still sent; with Android's
        // org.json, a null content drops the description key.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("description", str);
            jSONObject.put("report_reason", i);
        } catch (JSONException unused) {
        }
        // Each entry pairs a numeric tag with one value; the tags are fixed here, and the entries
        // keep the array's order.
        ImpeachExtraMsg[] impeachExtraMsgArr = {
                new ImpeachExtraMsg(
                        1,
                        this.userInfo.getUid()
                ),
                new ImpeachExtraMsg(
                        24,
                        this.chatMessage.chatId
                ),
                new ImpeachExtraMsg(
                        25,
                        this.groupInfo.groupName
                ),
                new ImpeachExtraMsg(
                        27,
                        this.groupInfo.owner
                ),
                new ImpeachExtraMsg(
                        29,
                        this.chatMessage.time
                ),
                new ImpeachExtraMsg(
                        30,
                        this.chatMessage.chatType
                ),
                new ImpeachExtraMsg(
                        31,
                        this.groupInfo.memberCount
                ),
                new ImpeachExtraMsg(
                        109,
                        jSONObject.toString()
                )
        };
        List extraMsgList = ListUtils4.listOf(
                impeachExtraMsgArr
        );
        // The list is presized from CollectionUtils.size2, and each history becomes one JSON
        // string, in iteration order.
        ArrayList arrayList = new ArrayList(
                CollectionUtils.size2(this.chatHistories)
        );
        Iterator<ChatHistory> it = this.chatHistories.iterator();
        while (it.hasNext()) {
            arrayList.add(
                    GsonUtils.beanToJson(
                            it.next()
                    )
            );
        }
        // The same array serves twice: wrapped as historyList for the log, and passed directly to
        // impeach.
        String[] strArr = (String[]) arrayList.toArray(
                new String[0]
        );
        List historyList = ArrayUtils.asList(
                strArr
        );
        AppLog.info(
                "DDAI",
                "postGroupMessage " + extraMsgList + " ; " + historyList
        );
        Function1 function1 = this.callback;
        try {
            if (false) {
                throw (YYServiceUnboundException) null;
            }
            // The callback is wrapped in ImpeachCallbackAdapter, so the outcome arrives through it
            // later rather than as this method's return value.
            UserReportManager2.impeach(
                    301,
                    514,
                    "",
                    extraMsgList,
                    null,
                    strArr,
                    new ImpeachCallbackAdapter(
                            function1
                    )
            );
        } catch ( YYServiceUnboundException unused2) {
            // When the service is unbound, a short toast is shown and invoke still returns Unit
            // normally.
            ToastUtils.showToastByResId(
                    R.string.ua,
                    Toast.LENGTH_SHORT
            );
        }

        return Unit.INSTANCE;
    }
}
