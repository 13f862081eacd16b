/*
 * Answers with a TabDTO holding the default_tab int from the preferences MMKVFactory returns for
 * the package name, 0 when unset.
 */
package sg.cymeza.voicechat

import android.content.Context
import sg.dalvadex.live.filesync.model.TabDTO

class DefaultTabHandler(private val context: Context) : ResponseFactory() {
    override fun handle(input: Any): Any {
        val h5DefaultTabResp = TabDTO()
        h5DefaultTabResp.setTab(
            MMKVFactory.getPreferences(context.packageName)
                .getInt("default_tab", 0)
        )
        return jsonResponse(h5DefaultTabResp)
    }
}
