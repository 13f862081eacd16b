/*
 * Kotlin no-argument function that finishes the stored activity when invoked and returns Unit.
 * This lets the finish step be passed wherever a Function0 is expected.
 */
package sg.cymeza.voicechat;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityFinisher implements Function0 {
    public final FragmentActivity activity;

    public ActivityFinisher(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
