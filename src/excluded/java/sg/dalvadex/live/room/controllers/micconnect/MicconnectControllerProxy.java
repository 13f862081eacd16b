package sg.dalvadex.live.room.controllers.micconnect;

import sg.cymeza.voicechat.ControllerProxyBase;

/**
 * Wraps a MicconnectRoomController in ControllerProxyBase and adds nothing of its own.
 */
class MicconnectControllerProxy extends ControllerProxyBase<MicconnectRoomController> {
   public MicconnectControllerProxy(MicconnectRoomController controller) {
      super(controller);
   }
}
