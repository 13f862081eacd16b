package sg.cymeza.voicechat

/** A main-looper message as the dispatch log shows it, and the time since its dispatch began. */
class HandlerMessage(@Suppress("UNUSED_PARAMETER") unused: Int) {
    var whenVal: String = ""
    var what: String = ""
    var arg1: String = ""
    var arg2: String = ""
    var obj: String = ""
    var target: String = ""
    var callBack: String = ""
    val timebase = SpanTimer()
}
