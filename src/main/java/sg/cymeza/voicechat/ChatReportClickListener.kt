/*
 * Handles a click in one of two ways chosen by mode: mode 0 submits a chat report from an
 * IMReportEditFragment, and any other mode sends back navigation to a TimelineActivity. A report
 * needs a non-empty message cache and a connected network. It then records an impeach event, turns
 * every cached message into a ChatHistory entry, sorts the entries with ChatHistoryTimeComparator
 * and posts them with the typed reason. The view model's enabled flag decides whether a post is
 * made. When the fragment's blockUser flag is set, the reported user is also blacklisted.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.EditText
import android.widget.Toast
import sg.ixvalin.sdk.message.datatype.ImPictureMessage
import sg.ixvalin.sdk.message.datatype.ImVideoMessage
import sg.ixvalin.sdk.message.datatype.ImVoiceMessage
import sg.dalvadex.live.imchat.datatypes.BGGifMessage
import sg.dalvadex.live.imchat.report.IMReportEditFragment
import sg.dalvadex.live.imchat.report.model.data.ChatHistory
import sg.dalvadex.live.imchat.timeline.TimelineActivity
import sg.dalvadex.live.impeach.ImpeachReport

/**
 * target is cast without a check according to mode: mode 0 needs an IMReportEditFragment and every
 * other mode a TimelineActivity, so a mismatched pair throws ClassCastException on click.
 */
class ChatReportClickListener(val target: Any, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val click = target as IMReportEditFragment
                val msgs = MessageCache.messages

                // An empty cache ends the click with a toast, before any network check or report
                // call.
                if (msgs.size == 0) {
                    ToastUtils.showToast(Toast.LENGTH_SHORT, NewResourceUtils.getString(R.string.ro))
                    return
                }
                if (NetworkUtils3.isNetworkConnected()) {
                    // A null reportKey or uid is sent as 0. This runs before the reported user is
                    // checked, so the event is recorded even when the click then stops on a null
                    // user.
                    ImpeachReport.reportImpeach(1, click.reportKey ?: 0, click.uid ?: 0, 6)
                    val user = click.reportedUser
                    if (user == null) {
                        ToastUtils.showToast(Toast.LENGTH_SHORT, "用户信息为空")
                        return
                    } else {
                        val vm = click.reportViewModel
                        if (vm != null) {
                            val imChatReportUid =
                                click.reportKey ?: 0
                            val content = (click.binding?.reportReasonDesInput as? EditText)?.text.toString()
                            val historyList = ArrayList<ChatHistory>()

                            // Entries are read in the cache's own order; the sort below sets the
                            // order that gets sent.
                            for (message in msgs.entries) {
                                val type = message.value.msgType
                                var url = message.value.content

                                val serverSeq = message.value.serverSeq.toString()
                                val toSeq =
                                    message.value.sendSeq.toString()
                                // Own messages take the head from the local user's info, and other
                                // senders take it from the cached full profile. A missing profile
                                // gives null, which is stored as "".
                                val headUrl: String? = if (message.value.uid == UserInfoHelper.safeUserInfo.getUidOrZero()) {
                                    UserInfoHelper.safeUserInfo.userIdentity
                                } else {
                                    UserInfoManager.instance.getCachedUserInfo(message.value.uid,
                                        UserFieldFilter.FULL_PROFILE, null)?.headUrl
                                }

                                // Media messages report their resource url instead of the raw content
                                if (type.toInt() == 2) {
                                    // Types 2, 3, 4 and 84 are copied into their typed message to
                                    // read a url; any other type keeps its raw content.
                                    val imageMessage = ImPictureMessage()
                                    imageMessage.copyFrom(message.value)
                                    url = imageMessage.url
                                } else if (type.toInt() == 3) {
                                    val voiceMessage = ImVoiceMessage()
                                    voiceMessage.copyFrom(message.value)
                                    url = voiceMessage.url
                                } else if (type.toInt() == 4) {
                                    val videoMessage = ImVideoMessage()
                                    videoMessage.copyFrom(message.value)
                                    url = videoMessage.videoUrl
                                } else if (type.toInt() == 84) {
                                    val giftMessage = BGGifMessage()
                                    giftMessage.copyFrom(message.value)
                                    url = giftMessage.imageUrl
                                }
                                historyList.add(
                                    ChatHistory(
                                        url,
                                        message.value.time.toString(),
                                        type.toString(),
                                        message.value.uid.toString(),
                                        serverSeq,
                                        toSeq,
                                        headUrl ?: ""
                                    )
                                )
                            }

                            // Zero or one entries need no ordering, so the sort is skipped.
                            if (historyList.size > 1) ListSorter.sort(
                                historyList,
                                ChatHistoryTimeComparator()
                            )

                            try {
                                // A post is made only while enabled is false. The flag is set to
                                // true before postReport, so clicks that arrive while it stays
                                // true send nothing; the handler is given the same vm.
                                if (!vm.enabled) {
                                    vm.enabled = true
                                    ImpeachReportSender.postReport(imChatReportUid, content, historyList,
                                        ImReportResponseHandler(vm)::invoke
                                    )
                                }
                            } catch (e: Exception) {
                                // Resetting the flag after a failed post lets a later click try
                                // again.
                                vm.enabled = false
                                YYLog.info("im_report-info", "reportIMMessages  error $e")
                            }
                        }

                        // This runs whether or not a view model was present, after the report
                        // attempt.
                        if (click.blockUser) {
                            BlackListManager.operateBlackList(user.uid, 1, null)
                        }
                        return
                    }
                } else {
                    ToastUtils.showToast(Toast.LENGTH_SHORT,
                        NewResourceUtils.getString(R.string.zm))
                    return
                }
            }
            else -> {
                val tlActivity = target as TimelineActivity
                // Every mode other than 0 only triggers back navigation.
                tlActivity.onBackPressed()
            }
        }
    }
}
