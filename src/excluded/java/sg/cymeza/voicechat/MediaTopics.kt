package sg.cymeza.voicechat

/**
 * Tag tree with roots Live, Mic, Line and Screen. Each child tag is derived from its root.
 */
object MediaTopics {
    val LEAVE: TaggedLogger
    val ENTER: TaggedLogger
    val PREPARE: TaggedLogger
    /**
     * Initialized at declaration, so it is set before init runs. Every other val has no
     * initializer and must be assigned exactly once in init.
     */
    val UNKNOWN: TaggedLogger = AppUtils.tag("unknown")
    val JOIN: TaggedLogger
    val REJOIN: TaggedLogger
    val JOIN_MEDIA: TaggedLogger
    val INIT_MEDIA: TaggedLogger
    val START_MEDIA: TaggedLogger
    val STOP_MEDIA: TaggedLogger
    val FIRST_AUDIO: TaggedLogger
    val REJOIN_MEDIA: TaggedLogger
    val LIVE_STATUS: TaggedLogger
    val MIC_INVITE: TaggedLogger
    val MIC_JOIN: TaggedLogger
    val MIC_SYNC: TaggedLogger
    val MIC_AUDI_LEAVE: TaggedLogger
    val MIC_JOIN_QUEUE: TaggedLogger
    val MIC_LEAVE_QUEUE: TaggedLogger
    val MIC_SYNC_QUEUE: TaggedLogger
    val MIC_JOIN_FREE: TaggedLogger
    val MIC_SYNC_FREE: TaggedLogger
    val MIC_STATUS: TaggedLogger

    init {
        val live: TaggedLogger = AppUtils.tag("Live")
        PREPARE = live.child(AppUtils.tag("prepare"))
        ENTER = live.child(AppUtils.tag("enter"))
        LEAVE = live.child(AppUtils.tag("leave"))

        // Assignment order matters. JOIN, JOIN_MEDIA, INIT_MEDIA and START_MEDIA nest under ENTER,
        // so ENTER must be assigned first. Likewise STOP_MEDIA needs LEAVE and FIRST_AUDIO needs
        // START_MEDIA.
        JOIN = live.child(ENTER.concat(AppUtils.tag("join"), true))

        // REJOIN and REJOIN_MEDIA hang directly off Live, not under ENTER.
        REJOIN = live.child(AppUtils.tag("rejoin"))

        JOIN_MEDIA = live.child(ENTER.concat(AppUtils.tag("joinMedia"), true))

        INIT_MEDIA = live.child(ENTER.concat(AppUtils.tag("initMedia"), true))

        START_MEDIA = live.child(ENTER.concat(AppUtils.tag("startMedia"), true))

        STOP_MEDIA = live.child(LEAVE.concat(AppUtils.tag("stopMedia"), true))

        val firstVideo: TaggedLogger = AppUtils.tag("firstVideo")
        live.child(START_MEDIA.concat(firstVideo, true))

        val firstAudio: TaggedLogger = AppUtils.tag("firstAudio")
        FIRST_AUDIO = live.child(START_MEDIA.concat(firstAudio, true))

        REJOIN_MEDIA = live.child(AppUtils.tag("rejoinMedia"))

        // Live room status
        LIVE_STATUS = live.child(AppUtils.tag("status"))

        // ========== Mic ==========
        val mic: TaggedLogger = AppUtils.tag("Mic")
        // Mic has its own root, so "join" and "status" here stay distinct from the Live tags with
        // the same names.
        MIC_INVITE = mic.child(AppUtils.tag("invite"))
        MIC_JOIN = mic.child(AppUtils.tag("join"))
        MIC_SYNC = mic.child(AppUtils.tag("sync"))
        MIC_AUDI_LEAVE = mic.child(AppUtils.tag("audiLeave"))
        MIC_JOIN_QUEUE = mic.child(AppUtils.tag("joinQ"))
        MIC_LEAVE_QUEUE = mic.child(AppUtils.tag("leaveQ"))
        MIC_SYNC_QUEUE = mic.child(AppUtils.tag("syncQ"))
        MIC_JOIN_FREE = mic.child(AppUtils.tag("joinFree"))
        MIC_SYNC_FREE = mic.child(AppUtils.tag("syncFree"))
        MIC_STATUS = mic.child(AppUtils.tag("status"))

        // ========== Line ==========
        val line: TaggedLogger = AppUtils.tag("Line")
        line.child(AppUtils.tag("init"))
        line.child(AppUtils.tag("invite"))
        line.child(AppUtils.tag("join"))
        line.child(AppUtils.tag("stop"))
        line.child(AppUtils.tag("sync"))
        line.child(AppUtils.tag("match"))
        line.child(AppUtils.tag("media"))

        // ========== Screen ==========
        val screen: TaggedLogger = AppUtils.tag("Screen")
        screen.child(AppUtils.tag("base"))
        screen.child(AppUtils.tag("permission"))
        screen.child(AppUtils.tag("float"))
        screen.child(AppUtils.tag("service"))
    }
}
