package sg.dalvadex.live.debugtool.bitools;

import android.graphics.RectF;
import android.view.View;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.AttributeProvider;
import sg.cymeza.voicechat.BooleanProvider;
import sg.cymeza.voicechat.ClickableItem;
import sg.cymeza.voicechat.ConfigKey2;
import sg.cymeza.voicechat.ViewPosition;

/** The BI tool's attribute rows for a Fresco image view: its controller and the drawn image bounds. */
public final class BiToolFrescoAttr implements AttributeProvider {

    @Override
    public List<BooleanProvider> getAttrs(ViewPosition position) {
        List<BooleanProvider> attrs = new ArrayList<>();
        View view = position.view;
        if (!(view instanceof DraweeView)) {
            return attrs;
        }
        DraweeView<?> draweeView = (DraweeView<?>) view;
        attrs.add(new ConfigKey2("Fresco"));
        attrs.add(new ClickableItem("Controller", String.valueOf(draweeView.getController())));
        DraweeHierarchy hierarchy = draweeView.hasHierarchy() ? draweeView.getHierarchy() : null;
        if (hierarchy instanceof GenericDraweeHierarchy) {
            RectF bounds = new RectF();
            ((GenericDraweeHierarchy) hierarchy).getActualImageBounds(bounds);
            attrs.add(new ClickableItem("ImageBounds", bounds.toShortString()));
        }
        return attrs;
    }
}
