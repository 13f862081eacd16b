/*
 * Declares integer scoring and range queries, region lookups by index and Rect, a best-match pick
 * from a pool, and a device identifier.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;

import java.util.List;

public interface DeviceCapabilities {
    int computeScore(int inputA, int inputB, int inputC, int inputD);
    int getMinValue();
    int getRegionScore(int idx, Rect rect);
    int getRegionValue(int idx, Rect rect);
    int findBestMatch(List<Integer> pool);
    int getMaxValue();

    String getDeviceId();

}
