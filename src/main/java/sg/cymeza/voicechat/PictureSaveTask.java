/*
 * Reports the result of a picture save from PicFragment once the save work has finished, then
 * hides the fragment's progress bar.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import sg.dalvadex.live.widget.picture.PicFragment;
import android.view.View;
import android.widget.Toast;

public final class PictureSaveTask implements Runnable {
    public final PicFragment fragment;
    public final Uri uri;
    public final Context context;
    public final File file;
    
    public PictureSaveTask(PicFragment picFragment, Uri uri, Context context, File file) {
        this.fragment = picFragment;
        this.uri = uri;
        this.context = context;
        this.file = file;
    }
    
    @Override
    public final void run() {
        boolean enabled = PicFragment.sEnabled;
        PicFragment picFragment = this.fragment;
        // A non-null uri shows string a5c formatted with the file's absolute path. A null uri
        // shows a5b with no arguments.
        if (this.uri != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this.file.getAbsolutePath();
            ToastUtils.showToast(Toast.LENGTH_SHORT, this.context.getString(R.string.a5c, objArr));
        } else {
            ToastUtils.showToastByResId(R.string.a5b, Toast.LENGTH_SHORT);
        }
        // This runs on both branches, so the progress bar is cleared whichever message appears.
        picFragment.progressBar.setVisibility(View.GONE);
    }
}
