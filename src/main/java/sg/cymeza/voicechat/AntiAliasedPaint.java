/*
 * A Paint subclass that adds nothing and behaves exactly as Paint does.
 */
package sg.cymeza.voicechat;

import android.graphics.Paint;

public final class AntiAliasedPaint extends Paint {
}
