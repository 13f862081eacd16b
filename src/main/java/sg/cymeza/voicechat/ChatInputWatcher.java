package sg.cymeza.voicechat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import sg.dalvadex.live.component.chat.BaseChatPanel;

/** Marks the send button selected while the chat input holds non-blank text. */
public final class ChatInputWatcher implements TextWatcher {
    public final BaseChatPanel panel;

    public ChatInputWatcher(BaseChatPanel panel) {
        this.panel = panel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ChatInputRowBinding binding = panel.inputBinding;
        if (binding != null) {
            binding.sendButton.setSelected(s != null && !TextUtils.isEmpty(s.toString().trim()));
        }
    }
}
