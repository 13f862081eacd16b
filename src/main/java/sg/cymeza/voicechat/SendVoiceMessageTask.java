/*
 * Builds a voice message for one chat from a recorded file path and duration, fills its chat
 * fields and type from the message SDK's appId, sends it and reports the send. Nothing happens
 * when the path is empty.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import sg.ixvalin.sdk.message.datatype.ImVoiceMessage;

public final class SendVoiceMessageTask implements Runnable {
  public final String path;
  public final long chatId;
  public final long duration;

  /**
   * Argument order is chat id, path, duration, unlike the field order.
   */
  public SendVoiceMessageTask(long j, String str, long j2) {
    this.path = str;
    this.chatId = j;
    this.duration = j2;
  }

  @Override
  public final void run() {
    String str = this.path;
    if (TextUtils.isEmpty(str)) {
      return;
    }
    byte b = MessageSdk.getInstance().appId;
    long j = this.chatId;
    byte bComputeType = MessageHelper.computeType(j, b);
    ImVoiceMessage imVoiceMessage = new ImVoiceMessage();
    MessageUtils.fill(j, bComputeType, imVoiceMessage);
    imVoiceMessage.setDuration(this.duration);
    imVoiceMessage.setPath(str);
    // The md5 is computed by IntParser.md5 from the path string.
    imVoiceMessage.setMd5(IntParser.md5(str));
    MessageHelper.prepare(imVoiceMessage);
    MessageSdk.send(imVoiceMessage);
    // The chat id is narrowed to int for the report, keeping only its low 32 bits.
    ReportUtils.reportMessageSend((int) j, imVoiceMessage.msgType, -1, imVoiceMessage.sendSeq);
  }
}
