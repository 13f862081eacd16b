/*
 * Function object returning settings.enableLoginPkMediaExecuteInUI().
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveLibSettings

class PkMediaSettingsReader : (LiveLibSettings) -> Any? {
  override fun invoke(settings: LiveLibSettings) = settings.enableLoginPkMediaExecuteInUI()
}
