/*
 * Abstract accessors for a preview's target Surface, its Size and an int format.
 */
package sg.cymeza.voicechat;

import android.util.Size;
import android.view.Surface;

public abstract class PreviewConfig {
   public abstract Surface getSurface();

   public abstract Size getSize();

   public abstract int getFormat();
}
