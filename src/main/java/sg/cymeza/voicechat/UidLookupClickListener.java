/*
 * Opens the chat timeline for a uid typed into the debug screen's input, converting the parsed
 * number to an int chat id and then to a chat id through ChatLinkUtils.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.debugtool.imsdk.ImSdkDebugActivity;

public final class UidLookupClickListener implements View.OnClickListener {
  public final ImSdkDebugActivity activity;

  public UidLookupClickListener(ImSdkDebugActivity imSdkDebugActivity) {
    this.activity = imSdkDebugActivity;
  }

  @Override
  public final void onClick(View view) {
    int i = ImSdkDebugActivity.ZERO;
    ImSdkDebugActivity imSdkDebugActivity = this.activity;
    int intChatId;
    try {
      intChatId = ImSdkDebugActivity.toIntChatId(Long.parseLong(imSdkDebugActivity.getBinding().uidInput.getText().toString()));
    } catch (NumberFormatException e) {
      return;
    }
    ImChatModule.INSTANCE.jumpToTarget(imSdkDebugActivity, new EnterTimelineParams(0, Long.valueOf(ChatLinkUtils.getChatId(intChatId)), null, null, 28));
  }
}
