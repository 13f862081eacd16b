package sg.cymeza.voicechat;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.component.chat.ChatInputPanel;
import sg.dalvadex.live.component.chat.view.FollowRemindDialog;
import sg.dalvadex.live.match.eye.setting.EyeMatchMatchingFragment;
import sg.dalvadex.live.personal.primary.components.PersonalRelationComponent;
import sg.dalvadex.live.ranking.room.RegionRankDialog;

/**
 * One Function0 serves several lambdas: type selects the body, and target must be of the class
 * that body casts to, or invoke throws ClassCastException.
 */
public final class LazyLambdaDispatcher implements Function0 {

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return ChatInputPanel.createLazyValue((ChatInputPanel) target);
            case 1:
                return FollowRemindDialog.createLazyValue((FollowRemindDialog) target);
            case 2:
                FlowSource src = (FlowSource) target;
                return new ImageItemViewHolder(src);
            case 3: {
                Fragment fragment = (EyeMatchMatchingFragment) target;
                // getActivity() is null while the fragment is not attached, so the back press is
                // skipped then.
                ComponentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return Unit.INSTANCE;
            }
            case 4:
                return ((PersonalRelationComponent) target).getInfoViewModel().getRelationData().getValue();
            case 5:
                return RegionRankDialog.createLazyValue((RegionRankDialog) target);
            // Any type outside 0 to 5 treats target as a MediaSdkProxy.
            default:
                ((MediaSdkProxy) target).delegate.clearCookies();
                return Unit.INSTANCE;
        }
    }

    public LazyLambdaDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public final int type;
    public final Object target;
}
