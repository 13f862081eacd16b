/*
 * An animation plugin whose only behavior is a log line on resume. The pause, stop, touch and
 * state-change callbacks do nothing, and handleRequest returns 0 for any config.
 */
package sg.cymeza.voicechat

import android.view.MotionEvent
import com.tencent.qgame.animplayer.AnimConfig

class MaskAnimPlugin(player: AnimationPlayer) : TouchEventHandler {
    val animPlayer = player

    override fun onResume() {
        LogFacade.info("AnimPlayer.MaskAnimPlugin", "mask render init")
    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun onTouchEvent(ev: MotionEvent) {

    }

    override fun handleRequest(config: AnimConfig): Int = 0

    override fun onStateChanged(mode: Int) {

    }
}
