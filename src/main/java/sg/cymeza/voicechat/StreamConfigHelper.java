/*
 * Returns the output formats that the stream configuration map allows for input format 34.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.params.StreamConfigurationMap;

public final class StreamConfigHelper {
    public static int[] getValidPrivateOutputFormats(StreamConfigurationMap streamConfigurationMap) {
        return streamConfigurationMap.getValidOutputFormatsForInput(34);
    }
}
