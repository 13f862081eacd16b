package sg.cymeza.voicechat

import sg.cymeza.voicechat.apm.Mode

/** APM configuration of the service process. */
class ServiceApmConfig(mode: Mode, flags: Int) : ApmManager.Config(mode, flags)
