package sg.cymeza.voicechat

import androidx.camera.camera2.internal.Camera2CameraImpl

import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.GiftManager
import sg.dalvadex.live.component.common.AudienceLiveCommonComponent
import sg.dalvadex.live.gift.newpanel.GiftPanelComponent
import sg.dalvadex.live.ranking.room.RegionRoomRankFragment

/**
 * _taskId picks the action, and _target must be the matching type or the cast throws. Any id
 * outside 0 to 4 takes the rank fragment branch.
 */
class MultiTaskRunnable(val _target: Any?, val _taskId: Int) : Runnable {

    override fun run() {
        when (_taskId) {
            0 -> (_target as Camera2CameraImpl.x).z()
            1 -> {
                val byPlayer = _target as AnimFrameDecoder
                try {
                    // updateTexImage latches the newest decoded frame and must run on the thread
                    // that owns the GL context.
                    val surfaceTexture = byPlayer.surfaceTexture ?: return
                    surfaceTexture.updateTexImage()
                    val render = byPlayer.render
                    val player = byPlayer.player
                    if (render != null) {
                        val config = player.configHolder.config
                        render.renderFrame()
                    }
                    // Fires even when render is null.
                    player.renderListener.onFrameRendered()
                    val eglUtil = byPlayer.render?.eglUtil ?: return
                    val eglDisplay = eglUtil.eglDisplay ?: return
                    val eglSurface = eglUtil.eglSurface ?: return
                    // The swap presents the frame. It is skipped if any EGL object is missing.
                    eglUtil.egl?.eglSwapBuffers(eglDisplay, eglSurface)
                } catch (th: Throwable) {
                    LogFacade.error("AnimPlayer.HardDecoder", "render exception=$th", th)
                }
            }
            2 -> {
                val component = _target as GiftManager
                if (GiftConfig.isGiftEnabled()) {
                    // source is set only for a LiveVideoBaseActivity host; otherwise its previous
                    // value stays.
                    if ((component.view as ComponentHost).getActivity() is LiveVideoBaseActivity) {
                        GiftLoadParams.source =
                            ((component.view as ComponentHost).getActivity() as LiveVideoBaseActivity).giftSource
                    }
                    GiftLoader.loadGifts(false, false, false, 4)
                }
            }
            3 -> (_target as AudienceLiveCommonComponent).audienceActivity.onUpdateUi()
            4 -> (_target as GiftPanelComponent<*>).startTimerTask()
            else -> {
                val fragment = _target as RegionRoomRankFragment
                val decoration = fragment.headerDecoration
                if (decoration != null) {
                    // Height falls back to 0 when binding or header is gone.
                    decoration.headerHeight = fragment.binding?.header?.height ?: 0
                }
            }
        }
    }
}
