package sg.cymeza.voicechat

import sg.dalvadex.live.gift.newpanel.GiftPanelComponent

/** Posted follow-up actions: kind 1 stops an [ExoMediaPlayer] that lost audio focus, kind 3 starts the countdown ring (which hides it after 5 s) and the pulse of a gift panel's combo button once it has appeared. */
class ComponentActionRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as ExoMediaPlayer).stop()
            3 -> (target as GiftPanelComponent<*>).comboView?.run { startProgressAnimation(); showCombo() }
        }
    }
}
