package sg.cymeza.voicechat

/** The code's name for OkHttp's [okhttp3.Response]. */
typealias HttpResponse2 = okhttp3.Response
