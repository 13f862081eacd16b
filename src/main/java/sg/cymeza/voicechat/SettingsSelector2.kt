/*
 * Picks a value by mode: 0 casts to Boolean? and returns Unit, 1 reads weightDeci, others call
 * handleConcurrentInviteDelayTime; a mismatched cast throws.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.room.LiveLibSettings

class SettingsSelector2(@JvmField val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?) = when (mode) {
        0 -> {
            value as Boolean?
            Unit
        }
        1 -> (value as UserInfoStruct).weightDeci
        else -> (value as LiveLibSettings).handleConcurrentInviteDelayTime()
    }
}
