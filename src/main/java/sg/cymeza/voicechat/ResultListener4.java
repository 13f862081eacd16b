/*
 * Callback that receives a raw List result together with a ProgressCallback2.
 */
package sg.cymeza.voicechat;

import java.util.List;

public interface ResultListener4 {
    void onResult(List list, ProgressCallback2 progressCallback2);
}
