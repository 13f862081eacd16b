/*
 * Sends the one-argument setImageURI through loadUri with a null caller context, so a subclass
 * that overrides loadUri sees every URI load.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/** Fresco's SimpleDraweeView, loading through loadUri(uri, callerContext) so subclasses can defer the load. */
public class ConfigurableDraweeView extends SimpleDraweeView implements Marker16 {

    public ConfigurableDraweeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void loadUri(Uri uri, Object callerContext) {
        // This uses the superclass's two-argument setter, because the one-argument setImageURI in
        // this class calls back into loadUri.
        super.setImageURI(uri, callerContext);
    }

    @Override
    public void setImageURI(Uri uri) {
        loadUri(uri, null);
    }
}
