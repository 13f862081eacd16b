package sg.cymeza.voicechat;

import android.content.DialogInterface;

import sg.dalvadex.live.imchat.videopic.ImVideoPicViewer;

// Re-applies immersive full-screen flags after the video pic dialog is dismissed.
public final class VideoPicDismissListener implements DialogInterface.OnDismissListener {
    public final ImVideoPicViewer viewer;

    public VideoPicDismissListener(ImVideoPicViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Runs on every dismiss, whether by button, back key or code, so the flags are reapplied
        // in each case.
        ImmersiveMode.applyImmersiveFlags(this.viewer.host);
    }
}
