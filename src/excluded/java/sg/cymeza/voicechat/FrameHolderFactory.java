/*
 * Declares a contract for making CameraFilterKey holders and turning lists into ArrayLists, plus a
 * shared default key built around a fresh Object.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

public interface FrameHolderFactory {
    public static final CameraFilterKey DEFAULT = createDefaultKey();

    public static CameraFilterKey createDefaultKey() {
        Object obj = new Object();
        return new CameraFilterKey(obj);
    }

    ArrayList toArrayList(List list);

    CameraFilterKey createHolder();
}
