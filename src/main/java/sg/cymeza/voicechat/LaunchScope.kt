package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope

typealias LaunchScope = CoroutineScope
