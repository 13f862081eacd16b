package sg.cymeza.voicechat

import android.content.Context

/** APM plugin for UI blocks: the stack sampler hands it the block stats it detects. */
class BlockPlugin : ChatModule() {
    @Volatile
    var started = false
        private set

    override fun isAvailable(context: Context): Boolean = true

    override fun getName4(): String = "BlockPlugin"

    override fun start3() {
        started = true
        LogFacade.info("BlockPlugin", "block monitor started")
    }
}
