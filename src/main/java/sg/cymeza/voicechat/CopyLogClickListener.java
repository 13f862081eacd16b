package sg.cymeza.voicechat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/** Copies the selected part of the showing log to the clipboard, then drops the selection. */
public final class CopyLogClickListener implements View.OnClickListener {
    public final FloatingTextView panel;

    public CopyLogClickListener(FloatingTextView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        TextView textView = panel.getVisibleTextView();
        CharSequence text = textView.getText();
        int start = Math.max(0, Math.min(textView.getSelectionStart(), textView.getSelectionEnd()));
        int end = Math.max(textView.getSelectionStart(), textView.getSelectionEnd());
        if (end > start && end <= text.length()) {
            ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("log", text.subSequence(start, end)));
            Toast.makeText(view.getContext(), "copied", Toast.LENGTH_SHORT).show();
        }
        textView.clearFocus();
        textView.setText(text);
        FloatingTextView.updateCopyButton(panel);
    }
}
