/*
 * Gift panel header that inflates its layout into itself and binds two required children, a
 * ConstraintLayout and a FrameLayout, into a ViewBinding2. Clicks are accepted but ignored.
 */
package sg.dalvadex.live.gift.newpanel.toptips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.cymeza.voicechat.GiftPanelHeaderBinder2;
import sg.cymeza.voicechat.LayoutHolder;
import sg.cymeza.voicechat.LiveReportHelper;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ViewBinding2;

public class GiftPanelHeaderView extends ConstraintLayout implements View.OnClickListener {
    public final ViewBinding2 binding;
    public LayoutHolder commonHeader;
    public GiftPanelHeaderBinder2 headerListener;
    
    public GiftPanelHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View view = View.inflate(context, R.layout.jv, this);
        // The id variable tracks which lookup is being checked, so the NullPointerException names
        // the first missing resource, whether the header container or the top banner frame.
        int id = R.id.ctlOriginHeaderView;
        ConstraintLayout constraintLayout = (ConstraintLayout)LiveReportHelper.findChildViewById(R.id.ctlOriginHeaderView, view);
        if (constraintLayout != null) {
            id = R.id.gift_top_banner;
            FrameLayout frameLayout = (FrameLayout)LiveReportHelper.findChildViewById(R.id.gift_top_banner, view);
            if (frameLayout != null) {
                this.binding = new ViewBinding2(view, constraintLayout, frameLayout);
                // Returning here skips the throw, which is reached only when a lookup comes back
                // null.
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    
    @Override
    public final void onClick(View v) {
    
    }
}
