package sg.cymeza.voicechat

import sg.dalvadex.live.home.tab.home.proto.ActionItem

/** Records, per scene, the recommended users the home list loaded and the ones the user has seen. */
object RecUserRecorder {
    /** Users loaded into the list, per scene. */
    @JvmField
    val userActions: HashMap<String, ArrayList<ActionItem>> = RecUserCache.actionCache

    /** Remembers a user shown on screen so the next recommendation leaves it out. */
    @JvmStatic
    fun markExposedUser(scene: String, uid: Int, resourceType: Int) {
        LogFacade.info("RecUserRecorder", "markExposedUser $scene $uid $resourceType")
        val item = ActionItem()
        item.setResourceId(uid.toLong())
        item.setType(resourceType)
        item.setTimestamp((System.currentTimeMillis() / 1000).toInt())
        RecUserCache.recCache.getOrPut(scene) { ArrayList() }.add(item)
    }
}
