/*
 * Passes keyboard show and hide changes from a portrait chat panel to two components found through
 * the panel's view host, logging each change first.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.dalvadex.live.component.chat.ChatPanelPortrait;

public final class KeyboardListener {
   public final ChatPanelPortrait panel;

   public KeyboardListener(ChatPanelPortrait panel) {
      this.panel = panel;
   }

   public final void onKeyboardChanged(int keyboardHeight, boolean isShow) {
      LogFacade.info("ChatPanelPortrait", "onKeyboardChange isShow:" + isShow + ", keyboardHeight:" + keyboardHeight);
      AbstractComponent component = this.panel;
      // Each lookup goes through the panel's view cast to ComponentHost; a component that is not
      // found is skipped, and room callbacks are told before the chat room listener.
      RoomCallbacks roomCallbacks = ((ComponentHost) component.view).getComponent().findComponent(RoomCallbacks.class);
      if (roomCallbacks != null) {
         roomCallbacks.onKeyboardChanged(keyboardHeight, isShow);
      }

      ChatRoomListener chatRoomListener = ((ComponentHost) component.view).getComponent().findComponent(ChatRoomListener.class);
      if (chatRoomListener != null) {
         chatRoomListener.setMicEnabled(keyboardHeight, isShow);
      }
   }
}
