/*
 * Registers an "audio" module whose display name comes from a string resource and whose item views
 * are built by a ChatPanelHost looked up from ServiceRegistry2. A lookup that throws is logged and
 * yields null, so createView then returns null too.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.view.View

object AudioModule : TimedStartTask() {

    @JvmField
    val defaultType: Int = 0

    override fun getDisplayName(): String {
        // 新资源工具失败时回退到旧的资源工具
        return try {
            NewResourceUtils.getString(R.string.ag6)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.ag6)
        }
    }

    override fun onModuleReady() {
    }

    override fun getName(): String {
        return "audio"
    }

    @JvmStatic
    fun loadExports(): ChatPanelHost? {
        return try {
            ServiceRegistry2.getService(ChatPanelHost::class.java)
        } catch (e: Exception) {
            LogHelper2.logWithPrefix("loadExports fail by ", e.message, "AudioModule#")
            null
        }
    }

    @JvmStatic
    fun createView(context: Context, url: String, i: Int, lifecycleProvider: LifecycleProvider?): View? {
        // Builds nothing when the host lookup threw or returned null.
        val chatPanelHost: ChatPanelHost = loadExports() ?: return null
        return chatPanelHost.createItemView(context, url, i, lifecycleProvider)
    }
}
