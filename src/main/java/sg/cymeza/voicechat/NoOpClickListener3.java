/*
 * Click listener whose onClick does nothing, so every click is ignored.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class NoOpClickListener3 implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
    }
}
