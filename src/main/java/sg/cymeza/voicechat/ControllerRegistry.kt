/*
 * Holds one shared dialog launcher, chat controller and remote config holder, and builds the map
 * that resolves a live-room controller from its abstract class. createControllers publishes the
 * shared config as RemoteConfigHolder.current before building the map. The launcher and chat
 * controller are the same instances on every call, while the other three controllers are created
 * new each time.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.BaseLiveController
import sg.dalvadex.live.room.controllers.chat.ChatController
import sg.dalvadex.live.room.controllers.libBusiness.muteSelfAudio.LiveMuteSelfAudioController
import sg.dalvadex.live.room.controllers.muteSelf.AbstractLiveMuteSelfAudioController

object ControllerRegistry {
    @JvmField
    val dialogLauncher: AbstractDialogLauncher = RoomDialogLauncher()

    @JvmField
    val chatController = ChatController()

    /** The chat components that receive chat messages: the chat controller's listener list. */
    @JvmField
    val components: java.util.ArrayList<Any?> = chatController.listeners

    @JvmField
    val remoteConfig = RemoteConfigHolder()

    @JvmStatic
    fun createControllers(): HashMap<Class<out BaseLiveController>, BaseLiveController> {
        // The shared holder is set as the current config before any controller is built.
        val config = remoteConfig
        RemoteConfigHolder.current = config
        return hashMapOf(
            BaseLiveController::class.java to WeakController(),
            AbstractDialogLauncher::class.java to dialogLauncher,
            AbstractLiveMuteSelfAudioController::class.java to LiveMuteSelfAudioController(),
            AbstractChatController::class.java to chatController,
            BaseController::class.java to RoomLinkProvider()
        )
    }
}
