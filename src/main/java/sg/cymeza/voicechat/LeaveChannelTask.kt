package sg.cymeza.voicechat

import android.os.SystemClock
import sg.dalvadex.live.room.stat.AudienceLiveStatBase
import sg.dalvadex.live.room.stat.BaseLiveStat

/** Leaves the media channel on the media task thread while the room's media is held, timing the leave for the audience stat. */
class LeaveChannelTask(private val holder: ControllerHolder) : MediaTask {
    override fun invoke() {
        val stat = AudienceLiveStatBase.getInstance()
        if (stat != null && stat.running) {
            val now = SystemClock.uptimeMillis()
            AudienceLiveStatBase.eventCounter.set(now)
            val added = AudienceLiveStatBase.lastSdkLeaveChannelAddedTs.getAndSet(0L)
            if (added > 0) {
                stat.liveStat.lastSdkLeaveChannelInQueueTs = (now - added).toShort()
                BaseLiveStat.recordTimestamp(stat.liveStat.lastSdkLeaveChannelInQueueTs.toLong(), "lastSdkLeaveChannelInQueueTs")
            }
            AppLog.info(AudienceLiveStatBase.logTag, "markLastSdkLeaveChannelExecBegin")
        }
        holder.mediaService().leaveChannel(true)
        val doneStat = AudienceLiveStatBase.getInstance()
        if (doneStat != null && doneStat.running) {
            val begin = AudienceLiveStatBase.eventCounter.getAndSet(0L)
            if (begin > 0) {
                doneStat.liveStat.lastSdkLeaveChannelExecTs = (SystemClock.uptimeMillis() - begin).toShort()
                BaseLiveStat.recordTimestamp(doneStat.liveStat.lastSdkLeaveChannelExecTs.toLong(), "lastSdkLeaveChannelExecTs")
                AppLog.info(AudienceLiveStatBase.logTag, "markLastSdkLeaveChannelExecDone")
            }
        }
    }
}
