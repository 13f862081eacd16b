/*
 * Inflates the business layout the first time onMessage arrives through the MessageSink
 * registration, then notifies the room state listener and inflates the video switch image stub.
 * After that it tells the chat panel the layout is ready and has the activity's helper build the
 * business components. The bizLayoutLoaded flag makes every later call only log.
 */
package sg.dalvadex.live.component.bizFragmentation

import android.view.ViewStub
import sg.cymeza.voicechat.ChatPanelController
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.LiveLog
import sg.cymeza.voicechat.MessageSink
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomStateListener
import sg.cymeza.voicechat.ServiceRegistry
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.mvvm.BaseMvvmComponent

class LiveBusinessLayoutLoaderComponent(help: ComponentHelp<*>) : BaseMvvmComponent(help),
    MessageSink {

    /**
     * Set after the first load even if the stub was not found, so loading is never retried.
     */
    @JvmField
    var bizLayoutLoaded = false

    /**
     * Kept so it can be handed to buildBusinessComponent once the layout exists.
     */
    @JvmField
    val help: ComponentHelp<*> = help
    override fun attachParams(serviceRegistry: ServiceRegistry) {
        serviceRegistry.register(
            MessageSink::class.java,
            this
        )
    }

    override fun detachParams(serviceRegistry: ServiceRegistry) {
        serviceRegistry.remove(MessageSink::class.java)
    }

    override fun onMessage(from: String) {
        LiveLog.info(
            TAG,
            "loadBizLayout from:$from, bizLayoutHadLoaded:$bizLayoutLoaded"
        )
        // Repeat calls return here, so the listeners and the component build run once per
        // component instance.
        if (bizLayoutLoaded) {
            return
        }
        val bizLayoutContainer: ViewStub? = view.findViewById(R.id.vs_live_business_layout_container)
        bizLayoutContainer?.inflate()
        bizLayoutLoaded = true
        LiveLog.info(TAG, "onBizLayoutLoaded")
        (component as ServiceRegistry).get(
            RoomStateListener::class.java
        )
            ?.onCancel()
        // The video stub and the business components need a LiveVideoBaseActivity. With any other
        // activity both are skipped, and an error is logged further down.
        val activity: LiveVideoBaseActivity? = view.getActivity() as? LiveVideoBaseActivity
        if (activity != null) {
            val videoQualityContrast: ViewStub? = activity.findViewById(
                R.id.vs_live_video_switch_image
            )
            videoQualityContrast?.inflate()
        }
        component.get(
            ChatPanelController::class.java
        )
            ?.onBizLayoutReady()
        if (activity != null) {
            // The business components (gift, chat, pay ...) are built once their layout exists.
            val componentBuilder = activity.helper.value
            componentBuilder.buildBusinessComponent(help)
        } else {
            LiveLog.error(TAG, "onBizLayoutLoaded activity is null")
        }
        LiveLog.info(TAG, "loadBizLayout finish")
    }

    companion object {
        private const val TAG = "LiveBusinessFragmentationComponent"
    }
}
