/*
 * Reads a message's data17 extra as room flags. "1" gives an enabled default state, and any other
 * value is parsed as JSON into RoomFlagsState.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage

/**
 * 解析消息拓展字段
 */
object ExtraDataParser {

    /**
     * 解析 data17 字段，值为 "1" 时直接返回启用状态
     */
    @JvmStatic
    fun parse(message: ImMessage): RoomFlagsState {
        var data: RoomFlagsState? = null
        val data17 = message.extraData.getData17()
        if ("1" == data17) {
            data = RoomFlagsState()
            data.enable()
        } else {
            data =
                GsonUtils.jsonToBean(
                    RoomFlagsState::class.java,
                    data17
                )
        }
        // When the JSON parse yields null, a default RoomFlagsState is returned instead.
        return data ?: RoomFlagsState()
    }
}
