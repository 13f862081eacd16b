package sg.cymeza.voicechat

import java.nio.ByteBuffer
import sg.dalvadex.live.protocol.svip.PSC_PushJsonNty
import sg.dalvadex.live.svip.SvipUpgradeComponent

/** Decodes an svip upgrade broadcast and hands it to the component on the main thread. */
class SvipUpgradeListener(private val component: SvipUpgradeComponent) : FrameCallback {
    override fun onFrame(frameTime: Long, buffer: ByteBuffer, width: Int, height: Int) {
        val nty = PSC_PushJsonNty()
        try {
            nty.unmarshall(buffer)
        } catch (e: Exception) {
            LogFacade.error("SvipUpgradeComponent", "unmarshall PSC_PushJsonNty fail", e)
            return
        }
        LogFacade.info("SvipUpgradeComponent", "onPush $nty")
        ThreadUtils2.post { component.dealWithSvipUpgrade(nty) }
    }
}
