/*
 * A single-method callback that receives a view together with an int position.
 */
package sg.cymeza.voicechat;

import android.view.View;

public interface ViewPositionCallback {
   void onPositionBound(View view, int position);
}
