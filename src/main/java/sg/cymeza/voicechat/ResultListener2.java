/*
 * Listener that receives data batches as lists and an end signal.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public interface ResultListener2 {

    void onEnd();

    void onData(ArrayList list);
}
