/*
 * Supplies icon Drawables for the DecodedImage values it reports as supported.
 */
package sg.cymeza.voicechat;

import android.graphics.drawable.Drawable;

public interface DrawableProvider {

	boolean isSupported(DecodedImage image);

	Drawable getIcon(DecodedImage image);

}
