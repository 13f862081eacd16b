/*
 * Reacts to a report result, handling only successful ones. If the report manager accepts the
 * result, it tries to show the success mask over the container and calls back with true only when
 * the mask was shown. Otherwise, while the lifecycle is at least RESUMED, it sends an event on the
 * report bus for scenes 1 and 4.
 */
package sg.cymeza.voicechat

import android.view.View
import androidx.lifecycle.Lifecycle
import sg.dalvadex.live.impeach.report.bean.UserReportRoomData
import sg.dalvadex.live.impeach.report.room.ReportMaskManager

/**
 * 处理举报结果观察
 *
 * @param reportRoom 举报房间管理类实例
 * [sg.dalvadex.live.impeach.report.room.ReportMaskManager]
 * @param container 承载视图的容器
 * @param lifecycleOwner 关联的生命周期持有者
 * @param callback 回调函数 第一个参数是否显示遮罩，第二个参数是举报房间信息数据
 */
class UserReportRoomHandler(
    private val reportRoom: ReportMaskManager,
    private val container: View,
    private val callback: ((showMask: Boolean, data: UserReportRoomData) -> Unit)?,
    private val lifecycleOwner: LifecycleProvider
) : Function1<UserReportResult, Unit> {

    override fun invoke(it: UserReportResult) {
        LogFacade.info("UserReportRoomAction", "observeData() reportResultData:${it}")
        if (it.isSuccess) {
            // Page comes from extMap and defaults to 1 when absent; a non-numeric value makes
            // toInt throw NumberFormatException.
            val data = UserReportRoomData(page = it.extMap["page"]?.toInt() ?: 1)
            if (reportRoom.isValidReportResult(
                    it.scene, it.isSuccess, it.id, data
                )
            ) {
                // 符合条件，展示举报成功视图
                val showRet = reportRoom.showReportSuccessMaskIfNeed(
                    data, container
                )
                // The callback is never invoked with false here.
                if (showRet) {
                    // 回调函数
                    callback?.invoke(true, data)
                }
            } else {
                // 不符合条件 发送事件
                if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // Scene 1 becomes a live-room event listing the id, and scene 4 a profile
                    // event with the id as Int. Any other scene returns without logging.
                    val event = when (it.scene) {
                        1 -> {
                            UserReportLiveRoomEvent(true, listOf(it.id))
                        }
                        4 -> {
                            UserReportProfileEvent(it.id.toInt())
                        }
                        else -> return
                    }
                    LogFacade.info("UserReportRoomAction", "observeReportData() The person who reported it was not the anchor, so directly send event bus:$event")
                    UserReportManager.global.sendEventBus(event)
                }
            }
        }
    }
}
