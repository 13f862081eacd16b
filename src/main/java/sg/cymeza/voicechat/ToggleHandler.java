/*
 * Handles the Boolean outcome of a multi-room theme switch. The outcome always drives preview
 * clearing on the theme session model. A true outcome also saves the video four-mic layout and
 * emits a toast event. For a room manager, it also sends manager operation messages.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.room.RoomHelper;

public final class ToggleHandler implements Function1 {
    
    public final MultiRoomThemeViewModel2 this$0;
    public final MultiRoomThemeId $ownerInfo;
    public final boolean $isOwnerFlag;
    public final boolean $notifyChange;
    public final boolean $setupOne;

    public ToggleHandler(MultiRoomThemeViewModel2 multiRoomThemeViewModel2, MultiRoomThemeId multiRoomThemeId, boolean notifyChange, boolean setupOne) {
        this.this$0 = multiRoomThemeViewModel2;
        this.$ownerInfo = multiRoomThemeId;
        // Always false, because the constructor sets a constant here rather than a parameter.
        this.$isOwnerFlag = false;
        this.$notifyChange = notifyChange;
        this.$setupOne = setupOne;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A null argument fails on unboxing, and a non-Boolean fails on the cast.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        MultiRoomThemeViewModel2 multiRoomThemeViewModel2 = this.this$0;
        MultiRoomThemeSessionModel themeSessionModel = MultiRoomThemeViewModel2.getThemeSessionModel();
        if (themeSessionModel != null) {
            // Passes the negation, so a false result calls clearPreview3(true). A null session
            // model skips this step only.
            themeSessionModel.clearPreview3(!booleanValue);
        }
        if (booleanValue) {
            MultiRoomThemeViewModel2.saveVideoFourMicLayout(this.$ownerInfo);
            BaseViewModel.emitLater(this.$isOwnerFlag, multiRoomThemeViewModel2.getToastEvent());
            // Both messages may go out in one call when both flags are set. A non-manager sends
            // neither.
            if (RoomHelper.getSessionState().isManager()) {
                if (this.$notifyChange) {
                    RoomAttrUtils.INSTANCE.sendManagerOpMsg(-1, "5");
                }
                if (this.$setupOne) {
                    RoomAttrUtils.INSTANCE.sendManagerOpMsg(-1, "4");
                }
            }
        }
        return Unit.INSTANCE;
    }
}
