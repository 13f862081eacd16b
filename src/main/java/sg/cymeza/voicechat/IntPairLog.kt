package sg.cymeza.voicechat

typealias IntPairLog = IntPairLogger
