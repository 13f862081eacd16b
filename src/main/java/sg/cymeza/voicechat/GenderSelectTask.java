/*
 * A deferred action that runs the next-page callback and then reports the gender click with source
 * "2" and the stored gender.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.information.page.GenderInfoFragment;

public final class GenderSelectTask implements Action3 {
    public final Function0 callback;
    public final GenderInfoFragment fragment;
    public final String gender;

    public GenderSelectTask(Function0 onNextPage, GenderInfoFragment genderInfoFragment, String gender) {
        this.callback = onNextPage;
        this.fragment = genderInfoFragment;
        this.gender = gender;
    }

    @Override
    public final void execute() {
        int i = GenderInfoFragment.REQUEST_CODE;
        Function0 callback = this.callback;
        GenderInfoFragment genderInfoFragment = this.fragment;
        String gender = this.gender;
        // The callback runs first, so an exception from it skips the report.
        callback.invoke();
        // Throws NullPointerException if the fragment is null, before anything is reported.
        genderInfoFragment.getClass();
        GenderInfoFragment.Companion.reportGenderClick("2", gender);
    }
}
