package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.personal.primary.ProfileEditReport;

public final class ProfileReportClickListener implements View.OnClickListener {
    public final HumanVerificationFragment owner;

    public ProfileReportClickListener(HumanVerificationFragment humanVerificationFragment) {
        this.owner = humanVerificationFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The report is made before finishing what getHost() returns, so it happens even though the
        // screen closes.
        ProfileEditReport.INSTANCE.report(2, 2);
        this.owner.getHost().finish();
    }
}
