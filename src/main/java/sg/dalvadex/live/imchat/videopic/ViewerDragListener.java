package sg.dalvadex.live.imchat.videopic;

import sg.dalvadex.live.imchat.video.DragToExitView;

/** Lets a DragToExitView drive the picture viewer it sits in while it is dragged. */
public final class ViewerDragListener implements DragToExitView.DragToExitListener {
    public final ImVideoPicViewer viewer;

    public ViewerDragListener(ImVideoPicViewer viewer) {
        this.viewer = viewer;
    }
}
