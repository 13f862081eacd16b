/*
 * Reacts to three message callbacks by fetching data and handing work to other tasks.
 * onMessageAcked fetches relations for one id and posts a RelationUpdateTask only when the payload
 * is for that id. onMessageSent stores the uid in currentUid, then queues a RemoteFetchTask2 on
 * the IO task type. That task's callback passes the user info to model only if its uid still
 * equals currentUid. onMessagesRemoved turns each entry of PluginRegistry.plugins into a video or
 * picture send task, clears the registry and reports how many of each went out, tagged with
 * currentUid.
 */
package sg.dalvadex.live.imchat.module.model

import androidx.lifecycle.Lifecycle
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.CodeConverter
import sg.cymeza.voicechat.DataCallback
import sg.cymeza.voicechat.ImHandlerUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MessageCallback2
import sg.cymeza.voicechat.MessageSdk
import sg.cymeza.voicechat.PictureMessageSendTask
import sg.cymeza.voicechat.PluginRegistry
import sg.cymeza.voicechat.RelationUpdateTask
import sg.cymeza.voicechat.RemoteFetchTask2
import sg.cymeza.voicechat.ReportUtils
import sg.cymeza.voicechat.RequestOptions2
import sg.cymeza.voicechat.ResultCode2
import sg.cymeza.voicechat.TagFilter
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.UserFieldFilter
import sg.cymeza.voicechat.UserInfoCallback7
import sg.cymeza.voicechat.UserInfoListener2
import sg.cymeza.voicechat.UserInfoManager
import sg.cymeza.voicechat.UserRelationManager
import sg.cymeza.voicechat.VideoMessageTask
import sg.cymeza.voicechat.core.mvp.mode.BaseMode
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData
import sg.cymeza.voicechat.reportStatTagged
import sg.dalvadex.live.aidl.UserInfoStruct

class ITimelineInteractorImpl(lifecycle: Lifecycle, presenter: AlbumTabPresenter):
    BaseMode<UserInfoListener2>(lifecycle, presenter), MessageCallback2 {

    /**
     * Last uid given to onMessageSent. The fetch callback compares against it and
     * onMessagesRemoved puts it in its report, so it stays 0 until the first send.
     */
    var currentUid: Long = 0

    override fun onMessageAcked(msgId: Int, uid: Long) {
        val msgIds: MutableList<Int> = CodeConverter.toUidList(msgId)
        val callback: DataCallback = object : DataCallback {
            override fun onStatus(code: Int) {
            }
            override fun onPayload(uids: IntArray, relations: ByteArray, map: HashMap<*, *>?) {
                // uids and relations are read as parallel arrays; an empty or mismatched payload
                // is dropped with no update.
                if (uids.isEmpty() || relations.isEmpty() || uids.size != relations.size) return
                val uid = uids[0]
                // Only the first entry is checked, so a payload whose first uid is not msgId posts
                // nothing. Inside this object expression, this is the DataCallback, not the
                // interactor.
                if (msgId == uid) {
                    ThreadUtils2.post2(
                        RelationUpdateTask(
                        this,
                        relations,
                        msgId,

                    )
                    )
                }
            }

        }
        UserRelationManager.instance.fetchUserRelations(msgIds, callback)
    }

    override fun onMessageSent(msgId: Int, uid: Long) {
        currentUid = uid
        val manager = UserInfoManager.getInstance()
        val callback1: UserInfoCallback7 = object : UserInfoCallback7 {
            override fun onError(code: Int) {
                LogFacade.warn(
                    "ITimelineInteractorImpl",
                    "queryUserInfo fail key:$code"
                )
            }

            override fun onResult(data: AbsCacheData) {
                val userInfo = data as UserInfoStruct
                // currentUid is read when the result arrives, not when the request was made. After
                // sends for uid 7 then uid 9, a late result for 7 meets curUid 9 and is only
                // logged.
                val curUid = currentUid.toInt()
                if (model != null && curUid == userInfo.uid) {
                    model.onUserInfo(userInfo)
                } else {
                    // With no model the result is dropped without a log line.
                    if (model != null) {
                        LogFacade.info(
                            "ITimelineInteractorImpl",
                            "queryUserInfo fail for diff uid curUid:$curUid,but fetch uid:${userInfo.uid}"
                        )
                    }
                }
            }
        }
        val fieldFilter = UserFieldFilter.FULL_PROFILE


        val options = ResultCode2.CODE_103
        val fetch = manager.syncFetchRequest
        // The task gets the sync fetch request, msgId as the key to look up, the field filter and
        // options, and callback1. The fallbacks apply only if the chosen filter or option is null.
        val task = RemoteFetchTask2(
            fetch,
            msgId,
            fieldFilter ?: TagFilter.ALLOW_ALL,
            options ?: RequestOptions2.DEFAULT,
            callback1
        )
        val executors = AppExecutors.getInstance()
        // Queued rather than run inline, so onMessageSent returns before callback1 fires.
        executors.execute(TaskType.IO, task)
    }

    override fun onMessagesRemoved(filePaths: MutableList<String>) {
        val uid = MessageSdk.getSelfInfo().uid
        var image:Int = 0
        var video:Int = 0
        var j:Int = 0
        // Entries whose mediaType is 2 are sent as videos built from their videoBean. All others
        // take the next unused path from filePaths, in order, with sizes from imageBean.
        for (textData in PluginRegistry.plugins) {
            if (textData.mediaType == 2) {
                val path = textData.videoBean.path
                val duration = textData.videoBean.duration
                val thumbnailPath = textData.videoBean.thumbnailPath
                val width = textData.videoBean.width
                val height = textData.videoBean.height
                val task = VideoMessageTask(
                    width, height, uid,
                    duration, path, thumbnailPath
                )
                ImHandlerUtils.runOrPost(task)
                ++video
            } else {
                // Paths can run out before plugins do: with three non-video entries and two paths,
                // the third is skipped and image ends at 2.
                if (j >= filePaths.size) continue
                val path = filePaths[j]
                ++j
                val task = PictureMessageSendTask(
                    uid,
                    textData.imageBean.width,
                    path,
                    textData.imageBean.height
                )
                ImHandlerUtils.runOrPost(task)
                ++image
            }
        }
        // Cleared after every task is handed off, so the same entries are not sent again by a
        // later call.
        PluginRegistry.plugins.clear()

        // The counts reported are tasks handed off, not confirmed sends.
        val threadBuilder = ReportUtils.createReport(3, currentUid.toInt())
        threadBuilder.putData("photo_cnt", image.toString())
        threadBuilder.putData("video_cnt", video.toString())
        threadBuilder.reportStatTagged("012101017", "im_report-info")
    }
}
