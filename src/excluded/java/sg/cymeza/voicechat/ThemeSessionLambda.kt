package sg.cymeza.voicechat

import sg.dalvadex.live.home.coffeematch.CoffeeMatchViewModel
import sg.dalvadex.live.home.fortune.FortuneData

/**
 * 按 `kind` 分派的单参数闭包，携带两个捕获参数。
 */
class ThemeSessionLambda : (Any?) -> Any? {
    val kind: Int
    val first: Any?
    val second: Any?

    /**
     * @param kind 闭包类型判别
     * @param first 捕获参数1
     * @param second 捕获参数2
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * This fixes kind to 2. Note that first holds the model and second holds the data, the reverse
     * of the parameter order.
     */
    constructor(data: SourceMediatorLiveData<*>, model: CoffeeMatchViewModel) {
        kind = 2
        first = model
        second = data
    }

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val model = first as MultiRoomThemeSessionModel
                val data = second as SourceMediatorLiveData<Any?>
                val s = value as MultiRoomThemeStruct?
                val isVoiceRoom = RoomTypeUtils.isVoiceRoom(RoomTypeUtils.currentRoomType())
                LogFacade.info(
                    "MultiRoomThemeSessionModel",
                    "showMicLayout update by voice = [ " + s + " }, current is voice room = [ " + isVoiceRoom + " ]"
                )
                // 仅语音房才更新麦位布局
                if (isVoiceRoom) {
                    if (s != null) {
                        // Only a non-null value is tagged with source 1. A null value is still
                        // posted to the data on the next line.
                        s.source = 1
                    }
                    data.setValue(s)
                }
            }
            1 -> {
                val roomId = first as String
                val bean = second as EnterRoomBean
                val ext = value as String
                RoomTaskRunner.run(roomId, EnterRoomExtTask(ext, bean))
            }
            else -> {
                val data = second as SourceMediatorLiveData<Any?>
                val model = first as CoffeeMatchViewModel
                val data2 = value as FortuneData?
                data.setValue(model.enabledState.value == true && data2 != null)
            }
        }
        // Every branch returns Unit.
        return Unit
    }
}
