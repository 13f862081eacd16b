/*
 * Kotlin zero-argument action attached to an avatar in a regional ranking list that opens a user
 * card for that user. It does anything only when the top activity is a LiveVideoBaseActivity: it
 * reports the click with a size code derived from the avatar, shows a UserCardDialog in the
 * avatar's activity, and emits true on the shared flow of a StateHolder4 view model found from the
 * row's context. It always returns Unit.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.dalvadex.live.LiveVideoBaseActivity;
import sg.dalvadex.live.component.usercard.UserCardDialog;
import sg.dalvadex.live.component.usercard.model.UserCardStruct;
import sg.dalvadex.live.ranking.report.RegionRankReport;

public final class RegionRankUserCardAction implements Function0 {
    public final AvatarViewHolder2 owner;
    public final YYNormalImageView avatarView;
    public final int userId;

    public RegionRankUserCardAction(AvatarViewHolder2 owner, YYNormalImageView avatarView, int userId) {
        this.owner = owner;
        this.avatarView = avatarView;
        this.userId = userId;
    }

    @Override
    public final Object invoke() {
        StateHolder4 stateHolder;
        if (AppContextHolder.getTopActivity() instanceof LiveVideoBaseActivity) {
            // The avatar size is reported as a code: size 7 gives 2, 9 gives 3, 1 gives 1, and any
            // other size gives 0.
            RegionRankReport.INSTANCE.report(3, owner.getAvatarStyle(),
                    owner.getAvatarSize() == 7 ? 2 : owner.getAvatarSize() == 9 ? 3 : owner.getAvatarSize() == 1 ? 1 : 0);
            UserCardDialog dialog = new UserCardDialog();
            UserCardStruct cardStruct = new UserCardStruct(userId, null, false, null,
                    true,
                    true, false, true, null, true);
            dialog.setCardArguments("15", cardStruct);
            Activity activity = ActivityUtils.findActivity(avatarView);
            // The fragment manager is taken only when the activity found from the avatar view is a
            // CompatBaseActivity; otherwise it stays null when passed to show.
            androidx.fragment.app.FragmentManager fragmentManager = null;
            if (activity instanceof CompatBaseActivity) {
                CompatBaseActivity activity2 = (CompatBaseActivity) activity;
                if (activity2 != null) {
                    fragmentManager = activity2.getSupportFragmentManager();
                }
            }
            dialog.show(fragmentManager);
            Context context = owner.itemView.getContext();
            if (context != null) {
                // The view model can only be looked up when the context is an OwnerProvider, and a
                // missing context, view model or flow means nothing is emitted.
                if (!(context instanceof OwnerProvider)) {
                    stateHolder = null;
                } else {
                    stateHolder = (StateHolder4) ViewModelHelper2.findViewModel((OwnerProvider)
                            context, StateHolder4.class);
                }
                if (stateHolder != null) {
                    kotlinx.coroutines.flow.MutableSharedFlow eventChannel = stateHolder.state;
                    if (eventChannel != null) {
                        // tryEmit does not suspend, so this call returns at once whether or not
                        // the flow accepts the value.
                        eventChannel.tryEmit(Boolean.TRUE);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
