/*
 * A Kotlin no-argument function that presses back on one of two screens, chosen by type. With type
 * 0 the target must be a PersonalPostActivity, and its onBackPressed runs directly. Any other type
 * treats the target as a PostPublishTopComponent and presses back on that component's activity.
 * Both paths return Unit.
 */
package sg.cymeza.voicechat;

import androidx.activity.ComponentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.post.list.PersonalPostActivity;
import sg.dalvadex.live.post.publish.component.PostPublishTopComponent;

public final class BackPressAction implements Function0
{
    public final int type;
    public final LifecycleProvider target;

    public BackPressAction(final LifecycleProvider target, final int type) {
        this.type = type;
        this.target = target;
    }
    
    @Override
    public final Object invoke() {
        final int type = this.type;
        final LifecycleProvider target = this.target;
        switch (type) {
            case 0: {
                // A target whose class does not match its type code throws ClassCastException
                // here.
                final PersonalPostActivity personalPostActivity = (PersonalPostActivity)target;
                personalPostActivity.onBackPressed();
                return Unit.INSTANCE;
            }
            default: {
                final ComponentActivity activity = ((PostPublishTopComponent)target).getActivity();
                // The component may have no activity; in that case the press is skipped and Unit
                // is still returned.
                if (activity != null) {
                    activity.onBackPressed();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
