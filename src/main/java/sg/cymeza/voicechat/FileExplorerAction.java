/*
 * Runs one of two UI actions chosen by mode: mode 0 scrolls a FilePathBar's scroll view to its
 * end, any other mode shows a short toast using target as a Context.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.widget.Toast;

import sg.dalvadex.live.debugtool.view.fileexplorer.widget.FilePathBar;

public final class FileExplorerAction implements Runnable {

    public final int mode;
    public final Object target;

    public FileExplorerAction(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            // 66 is View.FOCUS_RIGHT, so fullScroll jumps to the right end of the path.
            case 0:
                ((FilePathBar) target).scrollView.fullScroll(66);
                break;
            default:
                // target must suit the mode, a FilePathBar for 0 and a Context otherwise, or the
                // cast throws ClassCastException.
                Context context = (Context) target;
                String text = HTTPDManager.lastSharedText;
                Toast.makeText(context, "粘贴板已同步", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
