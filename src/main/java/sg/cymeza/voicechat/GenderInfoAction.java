/*
 * When executed, reports a gender click through GenderInfoFragment's companion, passing "3" and
 * the gender given at construction.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.information.page.GenderInfoFragment;

public final class GenderInfoAction implements Action3 {
    public final GenderInfoFragment fragment;
    public final String gender;

    public GenderInfoAction(GenderInfoFragment genderInfoFragment, String gender) {
        this.fragment = genderInfoFragment;
        this.gender = gender;
    }

    @Override
    public final void execute() {
        int i = GenderInfoFragment.REQUEST_CODE;
        // Fails fast with NullPointerException when the fragment is null.
        this.fragment.getClass();
        GenderInfoFragment.Companion.reportGenderClick("3", this.gender);
    }
}
