/*
 * Callback contract for activity results: request code, result code and the returned Intent data.
 */
package sg.cymeza.voicechat;

import android.content.Intent;

public interface ActivityResultHandler {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
