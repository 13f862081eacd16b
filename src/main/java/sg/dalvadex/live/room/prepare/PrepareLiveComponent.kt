/*
 * Controls opening a live room from the prepare page. It registers itself in the ServiceRegistry
 * under its own class. createPrepareFragment adds the prepare fragment over the activity content
 * and keeps a reference to it. startVoiceLive2 adds session and stored settings to the intent, has
 * the owner common component enter the room, shows the chat panel and removes the fragment. topic
 * reads the typed title only while that fragment is added.
 */
package sg.dalvadex.live.room.prepare

import android.content.Intent
import android.os.Bundle
import android.view.View
import sg.cymeza.voicechat.ChatPanelController
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.MMKVFactory
import sg.cymeza.voicechat.MediaTopics
import sg.cymeza.voicechat.SessionState2
import sg.dalvadex.live.component.common.LiveCommonApi
import sg.dalvadex.live.component.common.OwnerLiveCommonComponent
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.SimpleAbstractComponent

/**
 *开房信息控制
 */

class PrepareLiveComponent(help: ComponentHelp<*>) : SimpleAbstractComponent(help) {

    companion object {

        val TAG: String = LiveTag.buildKeyedPath("prepare", LiveTag.Category.MODULE, "LiveBizBase")
        private val logTag = TAG

    }

    /**
     * Set by createPrepareFragment and cleared by startVoiceLive2.
     */
    var prepareFragment: LiveVideoPrepareFragment? = null

    /** The room title typed on the prepare page, or null when the page is gone. */
    val topic: String?
        get() = prepareFragment?.let { if (it.isAdded) it.viewModel.roomTitle.value else null }

    /** Logs a step of starting the live from the prepare page, with the topic it is started with. */
    fun reportStage(stage: String) {
        MediaTopics.PREPARE.info(logTag, "reportStage() stage:$stage, topic:$topic")
    }

    override fun attachParams(componentManager: ServiceRegistry) {
        // Registers and removes under the same class key, so lookups by PrepareLiveComponent
        // resolve to this instance only while it is attached.
        componentManager.register(PrepareLiveComponent::class.java, this)
    }

    override fun detachParams(componentManager: ServiceRegistry) {
        componentManager.remove(PrepareLiveComponent::class.java)
    }


    /**
     * The component's view must be a ComponentHost, or this cast throws.
     */
    fun getActivityService(): ComponentHost =
        view as ComponentHost

    /** Shows the prepare page over the activity's content; startVoiceLive2 removes it. */
    fun createPrepareFragment(savedInstanceState: Bundle?) {
        MediaTopics.PREPARE.info(logTag, "createPrepareFragment() called")
        val fragment = LiveVideoPrepareFragment()
        // The saved state becomes the fragment's arguments.
        fragment.arguments = savedInstanceState
        getActivityService().fragmentManager.beginTransaction().apply {
            // commitAllowingStateLoss lets this commit run after state is saved, at the cost of
            // the transaction possibly being lost on restore.
            add(android.R.id.content, fragment)
        }.commitAllowingStateLoss()
        prepareFragment = fragment
    }

    /**
     * 开启语聊房
     * */
    fun startVoiceLive2(intent: Intent) {
        MediaTopics.PREPARE.info(logTag, "startVoiceLive() called")
        val args = Bundle()
        val sessionState = SessionState2.SessionStateHolder.instance
        args.apply {
            putInt("extra_live_video_owner_info", sessionState.count)
            putLong("extra_live_video_id", sessionState.timestamp)
            putBoolean("extra_is_multi", true)
            putBoolean("extra_is_voice", true)
            // Reads the key key_multi_room_type_0 from the app_status store.
            val dynamicRoomType = MMKVFactory.getSharedPreferences("app_status").getInt("key_multi_room_type_" + "0", 0)
            //主播房间样式，超出 0..3 时回退为 0
            putInt("extra_multi_room_type", if (dynamicRoomType < 0 || dynamicRoomType > 3) 0 else dynamicRoomType)
            val audioQuality = MMKVFactory.getSharedPreferences("app_status").getInt("key_audio_quality", 0)
            putInt("extra_audio_quality", audioQuality)
            putByte("extra_s_src_id", sessionState.flags)
        }
        intent.putExtras(args)
        (getActivityService().component.get(LiveCommonApi::class.java) as? OwnerLiveCommonComponent)?.initViewsAndEnterRoom(intent)

        getActivityService().component.get(ChatPanelController::class.java)?.getRootView2()?.visibility = View.VISIBLE

        //移除准备页
        prepareFragment?.let { fragment ->
            getActivityService().fragmentManager.beginTransaction().apply {
                remove(fragment)
            }.commitAllowingStateLoss()
        }
        // Cleared so that topic returns null and a repeated call does not remove the fragment
        // again.
        prepareFragment = null
    }

}
