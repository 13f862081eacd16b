/*
 * Sends a user report with a reason, description and chat history, along one of two paths chosen
 * by useImMessage. When it is set, the cached ImMessage and selfUserInfo go into a GroupInfoLoader
 * posted through ImHandlerUtils. Otherwise the report is built here as JSON extras plus chat
 * history strings and sent through UserReportManager2.impeach. The mutable fields are shared state
 * read at call time, and either path sends nothing while the user info it needs is null.
 */
package sg.cymeza.voicechat

import com.yy.iheima.outlets.YYServiceUnboundException
import com.yy.sdk.protocol.userinfo.ImpeachExtraMsg
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.imchat.report.model.data.ChatHistory
import sg.dalvadex.live.imchat.report.model.data.InformerUserInfo
import sg.dalvadex.live.imchat.report.model.data.UserInfo

object ImpeachReportSender {
    @JvmField
    var useImMessage: Boolean = false

    @JvmField
    var cachedMessageEnabled: Boolean = false

    @JvmField
    var cachedMessage: ImMessage? = null

    @JvmField
    var selfUserInfo: UserInfoStruct? = null

    /**
     * 发送举报消息进行审核
     */
    @JvmStatic
    fun postReport(
        reportReason: Int,
        desc: String,
        history: ArrayList<ChatHistory>,
        listener: (Any?) -> Unit
    ) {
        // On this path, both cachedMessage and selfUserInfo must be non-null; otherwise nothing is
        // posted and listener is never called.
        if (useImMessage) {
            cachedMessage?.let { message ->
                selfUserInfo?.let { userInfo ->
                    ImHandlerUtils.post2(
                        GroupInfoLoader(
                            message,
                            desc,
                            reportReason,
                            userInfo,
                            history,
                            listener
                        )
                    )
                }
            }
        } else {
            selfUserInfo?.let {
                // A null head url or name is sent as an empty string.
                val userInfo = UserInfo(it.headUrl ?: "", it.name ?: "", it.uid)

                val replyUidInfo = InformerUserInfo(
                    UserInfoHelper.instance.getUserIdentity() ?: "",
                    UserInfoHelper.instance.getTokenOrEmpty() ?: "",
                    UserInfoHelper.instance.getUidOrZero()
                )

                // A LinkedHashMap keeps these keys in insertion order when iterated.
                val reportInfo = LinkedHashMap<String, Any>().apply {
                    this["description"] = desc
                    this["informer_user_info"] = replyUidInfo
                    this["report_reason"] = reportReason
                    this["user_info"] = userInfo
                }

                // Two extra entries are sent: tag 1 carries the reported user's uid, and tag 109
                // carries the report map serialized to JSON.
                val extraMsg = ListUtils4.toList(
                    arrayOf(
                        ImpeachExtraMsg(
                            1,
                            it.uid
                        ),
                        ImpeachExtraMsg(
                            109,
                            GsonUtils.beanToJson(reportInfo)
                        )
                    )
                )

                // Each chat history entry becomes its own JSON string, and this array is what
                // impeach receives.
                val historyArray =
                    history.map { chat ->
                        GsonUtils.beanToJson(chat)
                    }.toTypedArray()
                val msgChatHistory = ArrayUtils.asList(historyArray)
                YYLog.info("DDAI", "postNormalMessage $extraMsg ; $msgChatHistory")
                try {
                    UserReportManager2.impeach(
                        307,
                        reportReason,
                        "",
                        extraMsg,
                        null,
                        historyArray,
                        ImpeachCallbackAdapter(listener)
                    )
                    // Returns after a successful call. If the service is unbound, a toast is shown
                    // instead and listener is not called.
                    return
                } catch (e: YYServiceUnboundException) {
                    ToastUtils.showToastByResId(R.string.ua, 0)
                }
            }
        }
    }

    /**
     * 是不是缓存信息
     */
    @JvmStatic
    fun isCachedMessage(msg: ImMessage): Boolean =
        cachedMessageEnabled && (cachedMessage?.id ?: 0L) == msg.id
}
