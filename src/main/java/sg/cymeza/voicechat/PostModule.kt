/*
 * Startup task registered under the name "post" that exposes the post module's FragmentBridge. The
 * bridge is looked up in ServiceRegistry2 on every access; a lookup that throws is logged and
 * gives null. getService wraps each bridge it gets in a new PostService.
 */
package sg.cymeza.voicechat

object PostModule : TimedStartTask() {

    @JvmStatic
    val fragmentBridge: FragmentBridge?
        get() = try {
            ServiceRegistry2.getService<FragmentBridge>(
                FragmentBridge::class.java
            )
        } catch (e : Exception) {
            LogHelper2.logWithPrefix("loadExports fail by ", e.message, "PostModule#")
            null
        }

    /** The post module's service, or null while its FragmentBridge cannot be loaded. */
    @JvmStatic
    fun getService(): PostService? = fragmentBridge?.let { PostService(it) }

    override fun getName(): String = "post"

    /**
     * If NewResourceUtils throws, the same string id is read through ResourceUtils instead.
     */
    override fun getDisplayName(): String = try {
        NewResourceUtils.getString(R.string.ago)
    } catch (e: Exception) {
        ResourceUtils.getString(R.string.ago)
    }

    override fun onModuleReady() {}
}
