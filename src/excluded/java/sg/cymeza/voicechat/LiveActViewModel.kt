package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.protocol.room.activities.ActCenterEnterance

class LiveActViewModel : BaseViewModel() {
    /** 立即加入活动  */
    val joinActLiveData = MutableLiveData<Any>()

    /** 活动入口显示 */
    val actEntryLiveData = MutableLiveData<Any>()

    /** 显示活动面板  */
    val showActPanelLiveData = MainThreadLiveData<Any>()

    /** 活动入口点击Summary下标  */
    var clickSummaryIndex: Int = 0

    /** Id of the act shown in the act panel. */
    var selectedId: Int = 0

    /** 记录面板是否已展示  */
    val panelShownState: PassthroughObserver<Boolean> = PassthroughObserver(false)
    /** 记录面板是否正在展示  */
    val panelShownEvent: PassthroughObserver<Boolean> = PassthroughObserver(false)

    fun onActEntry(data: ActCenterEnterance) {
        BaseViewModel.emitLater(Pair(1, data), showActPanelLiveData)
        RoomDetailReporter.reportActEntry("2", "1", data.id.toString())
    }

    fun setActPanelShow(show: Boolean) {
        LogFacade.info("liveAct-VM", "updateActPanelShow $show")
        BaseViewModel.postEmitValue(panelShownEvent, show)
    }
}
