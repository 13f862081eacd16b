/*
 * Anti-aliased paint for measurement lines and label text, with 10sp text truncated to whole
 * pixels and a 1dp stroke. DensityUtils.appContext must be set before it is created.
 */
package sg.cymeza.voicechat;

import android.graphics.Paint;
import android.util.TypedValue;

/**
 * 高亮画笔
 */
public final class HighlightPaint extends Paint {
   {
      this.setAntiAlias(true);
      this.setTextSize((float)((int) TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_SP, 10.0F, DensityUtils.appContext.getResources().getDisplayMetrics()
      )));
      this.setColor(-65536);
      this.setStrokeWidth(DensityUtils.dpToPx(1F));
   }
}
