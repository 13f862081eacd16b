package sg.cymeza.voicechat

typealias ProdUrlProvider = ProdUrlConfig
