package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.IInfo

/** Binds an [EventHandler] to one cache writer during a replay: events, read errors and the end of the file. */
class EventCacheHolder(val writer: MmapCacheWriter<*>, val eventHandler: EventHandler) {
    val handler: Lazy<(String, IInfo) -> Boolean> = lazy {
        { id: String, info: IInfo -> eventHandler.onEvent(writer, id, info) }
    }

    val onReadError: Lazy<(Int, Exception) -> Unit> = lazy {
        { code: Int, e: Exception -> eventHandler.onError(writer, code, e) }
    }

    val onReadEnd: Lazy<() -> Unit> = lazy {
        { eventHandler.onComplete(writer) }
    }
}
