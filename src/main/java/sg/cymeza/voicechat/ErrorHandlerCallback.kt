package sg.cymeza.voicechat

/** Logs the error of a background task. */
typealias ErrorHandlerCallback = ErrorLogConsumer
