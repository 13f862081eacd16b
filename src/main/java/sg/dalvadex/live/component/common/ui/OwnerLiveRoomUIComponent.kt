/*
 * Owner-side live-room UI. At construction it hands a LiveRoomCallable to LazyHelper, on pause it
 * logs whether the surface is shown, and in multi-mode it clips the root's children. Otherwise it
 * defers to the base class.
 */
package sg.dalvadex.live.component.common.ui

import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.LazyHelper
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LiveRoomCallable
import sg.cymeza.voicechat.LogFacade
import sg.dalvadex.live.room.LiveTag

class OwnerLiveRoomUIComponent(help: ComponentHelp<*>) :
    LiveRoomUIComponent(help) {

    init {
        // Passes this component and 0 to LazyHelper when the object is built, before any lifecycle
        // callback.
        LazyHelper.lazy(LiveRoomCallable(this, 0))
    }

    override fun onPause(lifecycleProvider: LifecycleProvider?) {
        super.onPause(lifecycleProvider)
        val message = "onPause mSurfaceLiveSet=" +  surfaceShown
        LogFacade.info(TAG, message)
    }

    override fun onResume(lifecycleProvider: LifecycleProvider?) {
        super.onResume(lifecycleProvider)
    }

    /**
     * Left empty, so the base class's handling after a surface switch never runs for the owner.
     */
    override fun onSurfaceSwitchFinished(from: String) {

    }

    override fun isMiniWindowAllowed(): Boolean {
        return super.isMiniWindowAllowed()
    }

    override fun setupContentView() {
        super.setupContentView()
    }

    override fun setupMultiModeUI(hidePreview: Boolean, useMultiMode: Boolean) {
        super.setupMultiModeUI(hidePreview, useMultiMode)
        // Children are clipped to the root's bounds, applied after the base multi-mode setup.
        if (rootView != null) {
            rootView?.clipChildren = true
        }
    }

    companion object {
        @JvmField
        val TAG: String =
            LiveTag.buildKeyedPath("owner", LiveTag.Category.UI, "LiveBizBase")
    }

}
