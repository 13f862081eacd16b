/*
 * Anti-aliased stroke paint with a dash pattern of 4dp drawn and 8dp gap, converted to pixels once
 * when the paint is created.
 */
package sg.cymeza.voicechat;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

/**
 * 虚线框画笔
 */
public final class DashedBorderPaint extends Paint {
   {
      this.setAntiAlias(true);
      this.setColor(-1862336512);
      this.setStyle(Style.STROKE);
      float[] intervals = {DensityUtils.dpToPx(4f), DensityUtils.dpToPx(8f)};
      this.setPathEffect(new DashPathEffect(intervals, 0.0F));
   }

}
