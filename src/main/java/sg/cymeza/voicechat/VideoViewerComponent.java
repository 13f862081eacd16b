package sg.cymeza.voicechat;

/** The chat screen's photo/video viewer component, looked up in the screen's component registry. */
public interface VideoViewerComponent extends BaseCallbacks {
    /** The chat whose media the viewer pages through. */
    void setChatId(long chatId);

    /** Hides the viewer (screens started with "hide_video_viewer"). */
    void hideViewer();
}
