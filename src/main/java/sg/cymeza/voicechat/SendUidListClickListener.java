/*
 * Click handler for a debug screen. It splits a comma-separated list of ids typed by the user,
 * turns each into a chat id and drops zeros. The remaining ids go to a batch-send coroutine
 * launched on the primary scope.
 */
package sg.cymeza.voicechat;

import android.view.View;

import java.util.ArrayList;

import sg.dalvadex.live.debugtool.imsdk.ImSdkDebugActivity;
import sg.dalvadex.live.debugtool.imsdk.ImSdkDebugActivity.BatchSendCoroutine;

public final class SendUidListClickListener implements View.OnClickListener {
    public final ImSdkDebugActivity activity;

    public SendUidListClickListener(ImSdkDebugActivity imSdkDebugActivity) {
        this.activity = imSdkDebugActivity;
    }

    @Override
    public final void onClick(View view) {
        int zero = ImSdkDebugActivity.ZERO;
        ImSdkDebugActivity imSdkDebugActivity = this.activity;
        Iterable<String> parts = StringUtils2.split(imSdkDebugActivity.getBinding().uidListInput.getText().toString(), new String[]{","}, 0, 6);
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (String part : parts) {
            // Each part goes through toLongOrDefault with 0L and then toIntChatId; a part whose
            // chat id comes out as 0 is left out.
            int chatId = ImSdkDebugActivity.toIntChatId(AppLogger3.toLongOrDefault(0L, part));
            if (chatId != 0) {
                arrayList.add(Integer.valueOf(chatId));
            }
        }
        // The list may be empty when nothing usable was entered, and the coroutine is launched all
        // the same.
        CoroutineBuilders.launchWithDefaults(CoroutineScopes.primaryScope, null, null, new BatchSendCoroutine(imSdkDebugActivity, arrayList, null), 3);
    }
}
