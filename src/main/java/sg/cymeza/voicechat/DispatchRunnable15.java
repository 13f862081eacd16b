/*
 * Runnable that performs one of two deferred actions chosen by kind, with the types of target and
 * payload fixed by that choice.
 */
package sg.cymeza.voicechat;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.util.List;

import sg.dalvadex.live.debugtool.view.TestFileUsedSqlActivity;

public final class DispatchRunnable15 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable15(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        // Kind 0 expects a TestFileUsedSqlActivity and a list of FileUsedTime, and writes each
        // entry's toString on its own line into tv_result. When isEmptyCollection reports the list
        // empty, the view is set to an empty string. Any other kind expects an UploadRouter and a
        // Uri, and broadcasts a media scanner request for that file. Wrong types fail the casts
        // with ClassCastException.
        switch(kind) {
            case 0:
                TestFileUsedSqlActivity activity = (TestFileUsedSqlActivity)target;
                List list = (List)payload;
                int mode = TestFileUsedSqlActivity.DEFAULT_MODE;
                StringBuilder sb = new StringBuilder(200);
                if (!FirebaseReporter.isEmptyCollection(list)) {
                    for (FileUsedTime item : (List<FileUsedTime>) list) {
                        sb.append(item.toString());
                        sb.append("\n");
                    }
                }

                ((TextView)activity.findViewById(sg.cymeza.voicechat.debug.R.id.tv_result)).setText(sb.toString());
                break;
            default:
                UploadRouter router = (UploadRouter)target;
                Uri uri = (Uri)payload;
                router.getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
        }

    }
}
