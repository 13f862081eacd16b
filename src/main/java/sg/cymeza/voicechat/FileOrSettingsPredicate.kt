/*
 * With a nonzero mode, returns whether the File's absolute path is non-empty; with mode 0, returns
 * fixOwnerRepeatMicInviting() of the settings passed.
 */
package sg.cymeza.voicechat

import java.io.File

import sg.dalvadex.live.room.LiveLibSettings

class FileOrSettingsPredicate(val mode: Int) : (Any) -> Any {
    override fun invoke(obj: Any): Any {
        if (mode != 0) {
            val file = obj as File
            val absolutePath = file.absolutePath
            return absolutePath.length > 0
        }
        return (obj as LiveLibSettings).fixOwnerRepeatMicInviting()
    }
}
