package sg.cymeza.voicechat

typealias JsHandlerContext = JsBridgeHost
