package sg.cymeza.voicechat;

/** The media SDK's configuration switches, as handed out by the room session. */
public interface MediaConfigController {
    boolean isMediaSdkEnabled();

    boolean isPreloadEnabled();
}
