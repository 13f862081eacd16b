/*
 * Click listener that copies a fixed string to the system clipboard and shows a short copied
 * toast.
 */
package sg.cymeza.voicechat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

public final class CopyOnClickListener implements View.OnClickListener {
    public final String text;

    public CopyOnClickListener(String text) {
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        // The application context is used rather than the clicked view's, so the view argument is
        // unused.
        Context context = AppContextProvider.getContext();
        // The clip gets an empty label; only the text is meaningful.
        ClipData clipData = ClipData.newPlainText("", this.text);
        ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(clipData);
        Toast.makeText(context, "copied", Toast.LENGTH_SHORT).show();
    }
}
