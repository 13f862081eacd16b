package sg.cymeza.voicechat

typealias BarcodeUtils = ResultMapper
