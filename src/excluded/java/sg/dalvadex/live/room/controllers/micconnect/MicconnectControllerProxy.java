package sg.dalvadex.live.room.controllers.micconnect;

import sg.cymeza.voicechat.ControllerProxyBase;

/**
 * Wraps the MicConnectController in ControllerProxyBase and adds nothing of its own.
 */
class MicconnectControllerProxy extends ControllerProxyBase<MicConnectController> {
   public MicconnectControllerProxy(MicConnectController controller) {
      super(controller);
   }
}
