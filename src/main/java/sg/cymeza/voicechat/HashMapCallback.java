/*
 * Single-method callback that receives its result as a raw HashMap.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public interface HashMapCallback {
    void onResult(HashMap result);
}
