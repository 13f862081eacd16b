/*
 * Contract for the chat input and options component: ban state, binding to a timeline input
 * handler, sending and playing voice messages with a callback, display mode and input listener,
 * dismissing and clearing input, and its gesture detector.
 */
package sg.dalvadex.live.imchat.component;

import android.view.GestureDetector;

import sg.ixvalin.sdk.message.datatype.ImVoiceMessage;
import sg.cymeza.voicechat.BaseCallbacks;
import sg.cymeza.voicechat.VoiceMessageCallback;
import sg.dalvadex.live.imchat.timeline.TextInputArea;
import sg.dalvadex.live.imchat.timeline.TimelineInputHandler;

public interface IOptionViewerComponent extends BaseCallbacks {
	/**
	 * Ban state arrives here as a raw byte and separately as a flag through setBanned; the nested
	 * JuvenileBanState enum names three states.
	 */
	void setBanState(byte state);
	void setBanned(boolean isBanned);
	void bindTimeline(TimelineInputHandler participant);
	void playVoiceMessage(ImVoiceMessage message, VoiceMessageCallback callback);
	void setDisplayMode(int data);
	void setInputListener(TextInputArea.InputAreaListener listener);
	void dismiss();
	void clearInput();
	void sendVoiceMessage(ImVoiceMessage message, VoiceMessageCallback callback);
	GestureDetector getGestureDetector();

	/**
	 * 青少年模式
	 */
	public enum JuvenileBanState { NOT_BANNED, BANNED_SELF, BANNED_OTHER }
}
