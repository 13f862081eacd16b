package sg.cymeza.voicechat

typealias FileUtil = FileUtils2
