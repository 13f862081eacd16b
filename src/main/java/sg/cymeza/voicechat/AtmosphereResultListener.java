package sg.cymeza.voicechat;

import java.util.Map;

/** Gets the result of a multi-room user frame query: the result code, the room it was for and the frame urls by uid. */
public interface AtmosphereResultListener {
    void onAtmosphereResult(int resCode, long roomId, Map frameUrls);
}
