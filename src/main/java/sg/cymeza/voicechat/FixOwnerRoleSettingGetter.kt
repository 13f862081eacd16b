/*
 * Returns enableFixOwnerRoleValue() from the given LiveLibSettings as Any?.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveLibSettings

class FixOwnerRoleSettingGetter : (LiveLibSettings) -> Any? {

    override fun invoke(settings: LiveLibSettings): Any? {
        return settings.enableFixOwnerRoleValue()
    }
}
