/*
 * Camera size lookup that returns the wrapped StreamConfigurationMap's output sizes for a given
 * image format unchanged.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

public final class StreamSizeMap extends SizeMapBase {
    @Override
    public Size[] getOutputSizes(int i) {
        return this.map.getOutputSizes(i);
    }

    public StreamSizeMap(StreamConfigurationMap streamConfigurationMap) {
        super(streamConfigurationMap);
    }
}
