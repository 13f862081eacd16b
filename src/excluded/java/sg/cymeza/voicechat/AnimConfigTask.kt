/*
 * Picks its branch from track. Any non-zero value casts the two handler arguments to an
 * AnimationPlayer and a MediaDataSource, then parses the config and lets plugins check it. It then
 * either starts playback or reports an error code. Zero casts them to two camera2 internal types
 * and passes the second to a call on the first. Either cast throws ClassCastException if the
 * arguments do not fit the branch that track selects.
 */
package sg.cymeza.voicechat

import android.os.SystemClock

// track 为 0 时把状态交给 CameraX 会话；其他值解析动画配置，成功则开始播放，失败则回调错误。
class AnimConfigTask(val track: Int, val targetHandler: Any?, val track2handler: Any?) : Runnable {
    override fun run() {
        if (track != 0) {
            val player = targetHandler as AnimationPlayer
            val fileContainer = track2handler as MediaDataSource
            val configManager = player.configManager
            val videoMode = player.videoMode
            val enableFlag = player.enableFlag
            // Stays 0 on success. A false parse result or any thrown error sets 10005, and a
            // non-zero code returned by onConfigCreated is carried unchanged to the failure path.
            var errorCode = 0
            try {
                val startTime = SystemClock.elapsedRealtime()
                val result = configManager.parseConfig(fileContainer, videoMode)
                AnimLog.info(
                    "AnimPlayer.AnimConfigManager",
                    "parseConfig cost=" + (SystemClock.elapsedRealtime() - startTime) + "ms enableVersion1=true result=" + result
                )
                if (!result) {
                    errorCode = 10005
                } else {
                    val config = configManager.config
                    if (config != null) {
                        // The player's flag is copied onto the fresh config before plugins see it.
                        config.enableFlag = enableFlag
                        errorCode = configManager.player.plugins.onConfigCreated(config)
                    }
                }
            } catch (e: Throwable) {
                // Catches Throwable, so errors as well as exceptions end up as the same 10005 as a
                // false parse result.
                AnimLog.error("AnimPlayer.AnimConfigManager", "parseConfig error $e", e)
                errorCode = 10005
            }
            if (errorCode == 0) {
                val manager = player.configManager
                AnimLog.info("AnimPlayer.AnimPlayer", "parse " + manager.config)
                val config = manager.config
                if (config != null) {
                    // A default config starts playback without consulting configListener.
                    if (config.isDefaultConfig) {
                        player.startPlay(fileContainer)
                        return
                    }
                    val configListener = player.configListener
                    if (configListener == null || configListener.onVideoConfigReady(config)) {
                        player.startPlay(fileContainer)
                        return
                    }
                }
                // Reached when the listener returns false or config is null. Nothing plays,
                // isRunning is left unchanged and no listener callback fires.
                AnimLog.info("AnimPlayer.AnimPlayer", "onVideoConfigReady return false")
                return
            }
            // Failure order is isRunning cleared, then onFailed, then onComplete. For example, a
            // plugin code of 10002 gives "0x2 MediaCodec exception " with its trailing space, and
            // any code outside 10001 to 10006 gives "unknown ".
            player.isRunning = false
            val listener = player.animListener
            if (listener != null) {
                val message = when (errorCode) {
                    10001 -> "0x1 MediaExtractor exception"
                    10002 -> "0x2 MediaCodec exception"
                    10003 -> "0x3 thread create fail"
                    10004 -> "0x4 render create fail"
                    10005 -> "0x5 parse config fail"
                    10006 -> "0x6 vapx fail"
                    else -> "unknown"
                }
                listener.onFailed(errorCode, "$message ")
            }
            player.animListener?.onComplete()
            return
        }
        // With track 0, the second argument is passed to j on the u member of the first, and
        // nothing else happens.
        val session = targetHandler as androidx.camera.camera2.internal.m
        val state = track2handler as androidx.camera.camera2.internal.k
        session.u.j(state)
    }
}
