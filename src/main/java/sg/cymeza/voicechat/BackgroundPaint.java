/*
 * Anti-aliased fill paint that drawLabel uses for the box behind label text.
 */
package sg.cymeza.voicechat;

import android.graphics.Paint;

/**
 * 文字区域背景的画笔
 */
public final class BackgroundPaint extends Paint {
   {
      this.setAntiAlias(true);
      this.setColor(-1);
      this.setStrokeJoin(Join.ROUND);
   }
}
