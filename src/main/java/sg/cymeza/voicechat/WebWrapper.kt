package sg.cymeza.voicechat

typealias WebWrapper = JsBridgeHost
