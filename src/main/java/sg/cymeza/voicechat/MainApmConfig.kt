package sg.cymeza.voicechat

import sg.cymeza.voicechat.apm.Mode

/** APM configuration of the main (UI) process. */
class MainApmConfig(mode: Mode, flags: Int) : ApmManager.Config(mode, flags)
