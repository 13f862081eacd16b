/*
 * Acts as a state machine logger that forwards to the "video" logger, and as a callback that
 * closes a given Closeable. An IOException from close is logged instead of thrown.
 */
package sg.cymeza.voicechat

import java.io.Closeable
import java.io.IOException
import sg.dalvadex.live.room.utils.StateMachine

class VideoEventSink : ResultCallback12<Any?>, StateMachine.StateMachineLogger {

    override fun log(tag: String?, msg: String?) {
        val logger = LoggerRegistry.obtain("video")
        // The !! makes a null tag or message throw.
        logger.log(tag!!, msg!!)
    }

    override fun callback(value: Any?) {
        val closeable = value as Closeable?
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
                try {
                    SvgaSdkHelper.logError("Closeables", "IOException thrown while closing Closeable.", e)
                } catch (ignored: IOException) {
                }
            }
        }
    }
}
