/*
 * Resources subclass built with a null AssetManager. The protected constructor limits creation to
 * subclasses and to this package.
 */
package sg.cymeza.voicechat;

import android.content.res.Resources;

public class FallbackResources extends Resources {
    protected FallbackResources() {
        super(null);
    }
}
