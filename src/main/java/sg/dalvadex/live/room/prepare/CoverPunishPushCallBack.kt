/*
 * Handles cover-punishment pushes. For punish scene 1 it reads the penalty_url entry from the
 * push's ext map, and when that equals the stored owner room cover it posts true to the shared
 * coverPunished, which the prepare page observes.
 */
package sg.dalvadex.live.room.prepare

import sg.cymeza.voicechat.ConcatLogger
import sg.cymeza.voicechat.RoomPreferences
import sg.cymeza.voicechat.CoverUploadViewModel
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.postEmitValue
import sg.cymeza.voicechat.svcapi.PushCallBack
import sg.dalvadex.live.protocol.live.PCS_PhotoPunishNotify

/**
 * 封面处罚推送：被处罚的封面与当前封面一致时，标记封面已被处罚。
 * */
class CoverPunishPushCallBack(private var mViewModel: CoverUploadViewModel) : PushCallBack<PCS_PhotoPunishNotify>() {
    override fun onPush(pcsNotify: PCS_PhotoPunishNotify) {
        YYLog.info(mViewModel.logTag, " cover punish push type=" + pcsNotify.punishType + ",scene=" + pcsNotify.punishScene)
        // Other scenes are only logged, and nothing is emitted for them.
        if (pcsNotify.punishScene == 1) {
            val cover = pcsNotify.ext["penalty_url"]
            ConcatLogger.log("cover url = ", cover, mViewModel.logTag)
            if (cover == RoomPreferences.ownerRoomCover) {
                mViewModel.coverPunished.postEmitValue(true)
            }
        }
    }
}
