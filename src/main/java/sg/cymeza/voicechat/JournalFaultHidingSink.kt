package sg.cymeza.voicechat

/**
 * Adds only an owner reference to SilentFailSink; owner may be null.
 */
class JournalFaultHidingSink(delegate: okio.Sink, val owner: DiskLruCache?) :
    SilentFailSink(delegate)
