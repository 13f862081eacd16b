package sg.dalvadex.mediasdk;

import sg.cymeza.voicechat.ForegroundServiceController;

/** The media engine's audio side, as the media SDK manager hands it out. */
public interface AudioController extends ForegroundServiceController {
    void prepare();

    void stop2();

    void setAbConfig(String sessionId, String[] keys, String[] values);
}
