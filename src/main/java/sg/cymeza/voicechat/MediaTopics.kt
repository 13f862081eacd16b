/*
 * Holds a fixed set of TaggedLogger2 topics for live room and mic events, created once when the
 * object is first initialized. Most public topics are built in the init block from a named topic
 * attached under a "Live" or "Mic" root through child. The join and media topics are first
 * combined with ENTER, LEAVE or START_MEDIA through concat, so those three must exist before them.
 */
package sg.cymeza.voicechat

object MediaTopics {
    /**
     * Every call makes a new TaggedLogger2 from a one-element array holding the name. Two calls
     * with the same name give two separate objects.
     */
    private fun topic(name: String): TaggedLogger2 = TaggedLogger2(arrayOf(name))

    @JvmField
    val LEAVE: TaggedLogger2
    @JvmField
    val ENTER: TaggedLogger2
    @JvmField
    val PREPARE: TaggedLogger2
    /**
     * UNKNOWN is the only topic initialized at its declaration, and it never goes through child or
     * concat.
     */
    @JvmField
    val UNKNOWN: TaggedLogger2 = topic("unknown")
    @JvmField
    val JOIN: TaggedLogger2
    @JvmField
    val REJOIN: TaggedLogger2
    @JvmField
    val JOIN_MEDIA: TaggedLogger2
    @JvmField
    val INIT_MEDIA: TaggedLogger2
    @JvmField
    val START_MEDIA: TaggedLogger2
    @JvmField
    val STOP_MEDIA: TaggedLogger2
    @JvmField
    val FIRST_AUDIO: TaggedLogger2
    @JvmField
    val REJOIN_MEDIA: TaggedLogger2
    @JvmField
    val LIVE_STATUS: TaggedLogger2
    @JvmField
    val MIC_INVITE: TaggedLogger2
    @JvmField
    val MIC_JOIN: TaggedLogger2
    @JvmField
    val MIC_SYNC: TaggedLogger2
    @JvmField
    val MIC_AUDI_LEAVE: TaggedLogger2
    @JvmField
    val MIC_JOIN_QUEUE: TaggedLogger2
    @JvmField
    val MIC_LEAVE_QUEUE: TaggedLogger2
    @JvmField
    val MIC_SYNC_QUEUE: TaggedLogger2
    @JvmField
    val MIC_JOIN_FREE: TaggedLogger2
    @JvmField
    val MIC_SYNC_FREE: TaggedLogger2
    @JvmField
    val MIC_STATUS: TaggedLogger2

    /**
     * Order matters in this block. ENTER, LEAVE and START_MEDIA must be assigned before the topics
     * built from them. Each val without an initializer must be assigned exactly once here for the
     * object to compile.
     */
    init {
        val live: TaggedLogger2 = topic("Live")
        PREPARE = live.child(topic("prepare"))
        ENTER = live.child(topic("enter"))
        LEAVE = live.child(topic("leave"))

        // JOIN, JOIN_MEDIA, INIT_MEDIA and START_MEDIA each combine ENTER with their own name
        // through concat before going under live. STOP_MEDIA does the same with LEAVE.
        JOIN = live.child(ENTER.concat(topic("join"), true))

        REJOIN = live.child(topic("rejoin"))

        JOIN_MEDIA = live.child(ENTER.concat(topic("joinMedia"), true))

        INIT_MEDIA = live.child(ENTER.concat(topic("initMedia"), true))

        START_MEDIA = live.child(ENTER.concat(topic("startMedia"), true))

        STOP_MEDIA = live.child(LEAVE.concat(topic("stopMedia"), true))

        val firstVideo: TaggedLogger2 = topic("firstVideo")
        live.child(START_MEDIA.concat(firstVideo, true))

        val firstAudio: TaggedLogger2 = topic("firstAudio")
        // FIRST_AUDIO is built from START_MEDIA, which was itself built from ENTER, so it depends
        // on both being assigned above.
        FIRST_AUDIO = live.child(START_MEDIA.concat(firstAudio, true))

        REJOIN_MEDIA = live.child(topic("rejoinMedia"))

        // Live room status
        LIVE_STATUS = live.child(topic("status"))

        // ========== Mic ==========
        val mic: TaggedLogger2 = topic("Mic")
        // The Mic topics go straight under the "Mic" root with no concat step. Names repeat across
        // roots: "join" and "status" also appear under Live, yet MIC_JOIN and JOIN are distinct
        // objects from different roots.
        MIC_INVITE = mic.child(topic("invite"))
        MIC_JOIN = mic.child(topic("join"))
        MIC_SYNC = mic.child(topic("sync"))
        MIC_AUDI_LEAVE = mic.child(topic("audiLeave"))
        MIC_JOIN_QUEUE = mic.child(topic("joinQ"))
        MIC_LEAVE_QUEUE = mic.child(topic("leaveQ"))
        MIC_SYNC_QUEUE = mic.child(topic("syncQ"))
        MIC_JOIN_FREE = mic.child(topic("joinFree"))
        MIC_SYNC_FREE = mic.child(topic("syncFree"))
        MIC_STATUS = mic.child(topic("status"))

        // ========== Line ==========
        val line: TaggedLogger2 = topic("Line")
        line.child(topic("init"))
        line.child(topic("invite"))
        line.child(topic("join"))
        line.child(topic("stop"))
        line.child(topic("sync"))
        line.child(topic("match"))
        line.child(topic("media"))

        // ========== Screen ==========
        val screen: TaggedLogger2 = topic("Screen")
        screen.child(topic("base"))
        screen.child(topic("permission"))
        screen.child(topic("float"))
        screen.child(topic("service"))
    }
}
