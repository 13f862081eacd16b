/*
 * Abstract base that only hands its Context up to ContextHolder.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public abstract class BaseContextComponent extends ContextHolder {
    public BaseContextComponent(Context context) {
        super(context);
    }
}
