package sg.cymeza.voicechat

/**
 * Adds only an owner reference to SilentFailSink; owner may be null.
 */
class DelegatingWrapper(delegate: OutputStreamSink, val owner: DiskLruCache?) :
    SilentFailSink(delegate)
