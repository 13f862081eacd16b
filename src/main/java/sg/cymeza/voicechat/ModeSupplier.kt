package sg.cymeza.voicechat

import sg.cymeza.voicechat.apm.Mode

/** The monitor plugin's process config: the APM mode and the process flags it monitors. */
class ModeSupplier(mode: Mode, flags: Int) : ApmManager.Config(mode, flags)
