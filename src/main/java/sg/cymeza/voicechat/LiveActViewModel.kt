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

    /** 常驻活动入口列表与滚动活动链接 */
    val actEntryResult = MutableLiveData<Pair<List<ActCenterEnterance>, String>>()
    val activitiesState: MutableLiveData<Pair<List<ActCenterEnterance>, String>> get() = actEntryResult

    /** 滚动(web)活动入口列表 */
    val webActEntryList = MutableLiveData<List<ActCenterEnterance>>()
    val webEntries: MutableLiveData<List<ActCenterEnterance>> get() = webActEntryList

    /** The web entrance list, as the bottom entries read it. */
    val datas: MutableLiveData<List<ActCenterEnterance>> get() = webActEntryList

    /** 最近一次打开活动面板的入口 (showType, entry) */
    val actEntryState = ActEntryState()

    /** 活动入口点击Summary下标  */
    var clickSummaryIndex: Int = 0

    /** Id of the act shown in the act panel. */
    var selectedId: Int = 0

    /** 记录面板是否已展示  */
    val panelShownState: PassthroughObserver<Boolean> = PassthroughObserver(false)
    /** 记录面板是否正在展示  */
    val panelShownEvent: PassthroughObserver<Boolean> = PassthroughObserver(false)

    fun onActEntry(data: ActCenterEnterance) {
        actEntryState.update(1, data)
        BaseViewModel.emitLater(Pair(1, data), showActPanelLiveData)
        RoomDetailReporter.reportActEntry("2", "1", data.id.toString())
    }

    /** Marks the act panel shown or hidden (the panel's dismiss marks it hidden). */
    fun setVisible(visible: Boolean) = setActPanelShow(visible)

    fun setActPanelShow(show: Boolean) {
        LogFacade.info("liveAct-VM", "updateActPanelShow $show")
        BaseViewModel.postEmitValue(panelShownEvent, show)
    }

    /** Holds the entry the act panel was last opened with. */
    class ActEntryState {
        class Entry(val data: Pair<Int, ActCenterEnterance>?)

        @Volatile
        private var last: Entry? = null

        fun update(showType: Int, entry: ActCenterEnterance) {
            last = Entry(Pair(showType, entry))
        }

        fun latest(): Entry? = last
    }
}
