package sg.cymeza.voicechat

/**
 * Adds only an owner reference to SilentFailSink; owner may be null.
 */
class JournalFaultHidingSink(delegate: DataSink, val owner: DiskLruCache?) :
    SilentFailSink(delegate)
