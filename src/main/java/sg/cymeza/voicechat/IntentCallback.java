/*
 * Single-method callback that receives one Intent and returns nothing.
 */
package sg.cymeza.voicechat;

import android.content.Intent;

public interface IntentCallback {

    void accept(Intent intent);
}
