/*
 * Ties a mute-uid callback's registration with the mute-self audio controller to a container's
 * attach state. The constructor registers the callback at once and installs an AttachListener on
 * the container. From then on, every attach re-registers the callback and every detach removes it.
 * Both actions read muteSelfListener at the time they run.
 */
package sg.cymeza.voicechat

import android.view.View
import android.view.ViewGroup
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.controllers.muteSelf.AbstractLiveMuteSelfAudioController

/**
 * @param itemTag Item的标签
 */
class MuteSelfAudioObserver(
    container: ViewGroup,
    val itemTag: String,
    muteSelfListener: AbstractLiveMuteSelfAudioController.MuteUidCallback?
) {
    /**
     * This is mutable. Attach and detach act on whatever value it holds at that moment, so
     * replacing it between an attach and a detach removes the new callback, not the one added
     * before.
     */
    var muteSelfListener: AbstractLiveMuteSelfAudioController.MuteUidCallback? = muteSelfListener

    companion object {
        @JvmField
        val TAG: String = LiveTag.buildKeyedPath("MuteSelfAudioObserver", LiveTag.Category.MODULE)
    }

    init {
        // The attach listener keeps a reference to this observer so it can read the current
        // callback on each event.
        val mp = AttachListener(this, container)
        LogFacade.info(TAG, "init itemTag:$itemTag")
        container.addOnAttachStateChangeListener(mp)
        // Registration happens here regardless of whether the container is attached yet.
        this.muteSelfListener?.let {
            MicControllerFactory.getMuteSelfAudioController().addMuteUidListener(it)
        }
    }

    /**
     * Keeps the mute listener registered only while the container is attached: detaching removes
     * it, attaching again registers it once more.
     */
    class AttachListener(private val observer: MuteSelfAudioObserver, container: ViewGroup) :
        View.OnAttachStateChangeListener {
        /**
         * Removing before adding means an attach after the constructor's registration does not
         * stack a second copy of the same callback.
         */
        override fun onViewAttachedToWindow(v: View) {
            observer.muteSelfListener?.let {
                val controller = MicControllerFactory.getMuteSelfAudioController()
                controller.removeMuteUidListener(it)
                controller.addMuteUidListener(it)
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            // Only detach is logged, with the item tag.
            LogFacade.info(TAG, "detached itemTag:${observer.itemTag}")
            observer.muteSelfListener?.let {
                MicControllerFactory.getMuteSelfAudioController().removeMuteUidListener(it)
            }
        }
    }
}
