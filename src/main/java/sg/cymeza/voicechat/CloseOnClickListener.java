package sg.cymeza.voicechat;

import android.view.View;

import sg.bigo.threeparty.common.BaseWebPageActivity;

/**
 * The close button of a third-party web page: finishes the held page on any click.
 */
public final class CloseOnClickListener implements View.OnClickListener {

    public final BaseWebPageActivity activity;

    public CloseOnClickListener(BaseWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
