/*
 * Inflates its own layout in the constructor, checks that the content marquee text, the update
 * image and the update text view all exist, and puts a click listener on the update text. The
 * lookups run in a fixed order, and the first one that returns null stops construction with a
 * NullPointerException naming that view.
 */
package sg.dalvadex.live.gift.props.version;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.cymeza.voicechat.LiveReportHelper;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ActivityLaunchClickListener;
import sg.cymeza.voicechat.ViewWrapper3;
import sg.dalvadex.live.widget.PreStayMarqueeTextView;

public final class PropUpdateTipView extends ConstraintLayout {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public PropUpdateTipView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        LayoutInflater.from(context).inflate(R.layout.oe, this);

        // viewId is moved forward before each lookup, so the exception below names the view whose
        // lookup just failed.
        int viewId = com.appsflyer.R.id.content;

        PreStayMarqueeTextView contentTv = (PreStayMarqueeTextView) LiveReportHelper.findChildViewById(com.appsflyer.R.id.content, this);
        if (contentTv != null) {
            viewId = R.id.ivUpdate;

            ImageView ivUpdate = (ImageView) LiveReportHelper.findChildViewById(R.id.ivUpdate, this);
            if (ivUpdate != null) {
                viewId = R.id.update;

                TextView tvUpdate = (TextView) LiveReportHelper.findChildViewById(R.id.update, this);
                if (tvUpdate != null) {
                    ViewWrapper3 wrapper = new ViewWrapper3(this, tvUpdate);

                    tvUpdate.setOnClickListener(new ActivityLaunchClickListener());

                    return;
                }
            }
        }

        // Reached only when a lookup returned null; for example, a missing update image leaves
        // viewId at R.id.ivUpdate.
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(viewId)));
    }
}
