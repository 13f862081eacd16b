package sg.cymeza.voicechat;

import android.view.View;

// Forwards a click, together with the view's activity, to the presenter.
public final class PresenterClickListener implements View.OnClickListener {
    public final GiftViewHolder presenter;
    public final ComboEntity action;

    public PresenterClickListener(GiftViewHolder presenter, ComboEntity action) {
        this.presenter = presenter;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // The activity is found from the clicked view on each click; the listener keeps no
        // activity reference.
        this.presenter.reportGiftClick(ActivityUtils.findActivity(view), this.action);
    }
}
