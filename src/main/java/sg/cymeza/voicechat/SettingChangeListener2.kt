/*
 * Reacts to each settings change by queueing DispatchTask8 on the background executor, delayed by
 * 3000 ms.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

class SettingChangeListener2 : SettingListener {
    override fun onSettingChanged(settingResponse: SettingResponse) {
        AppExecutors.getInstance().executeDelayed(TaskType.BACKGROUND, 3000L, DispatchTask8(this, 0))
    }
}
