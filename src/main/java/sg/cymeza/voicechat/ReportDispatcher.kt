package sg.cymeza.voicechat

typealias ReportDispatcher = ReportExt
