package sg.cymeza.voicechat

/** The code's name for OkHttp's [okhttp3.ResponseBody]. */
typealias HttpBody = okhttp3.ResponseBody
