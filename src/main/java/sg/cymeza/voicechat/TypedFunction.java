/*
 * A single Function1 whose action depends on kind. Kind 0 applies an appeal report built from two
 * strings. Every other kind treats its arguments as a theme session model and live data, and
 * publishes the incoming theme struct only while the room type is a voice room. It always returns
 * Unit.
 */
package sg.cymeza.voicechat;

import androidx.lifecycle.LiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.component.ban.AppealReport;

public final class TypedFunction implements Function1 {

    public final int kind;
    public final Object arg1;
    public final Object arg2;

    public TypedFunction(final int kind, final Object arg1, final Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke(final Object param) {
        switch (kind) {
            case 0:
                AppealReport.applyReport((String) arg1, (String) arg2, (AppealReport) param);
                return Unit.INSTANCE;
            default:
                final MultiRoomThemeSessionModel mn = (MultiRoomThemeSessionModel) arg1;
                final SourceMediatorLiveData data = (SourceMediatorLiveData) arg2;
                MultiRoomThemeStruct roomThemeStruct = (MultiRoomThemeStruct) param;
                int defaultType = MultiRoomThemeSessionModel.DEFAULT_TYPE;
                final boolean isVoiceRoom = RoomTypeUtils2.isVoiceRoomType(RoomTypeUtils2.getVoiceRoomType());
                LogFacade.info("MultiRoomThemeSessionModel", "showMicStyle update by voice = [ " + roomThemeStruct + " }, current is voice room = [ " + isVoiceRoom + " ]");
                if (isVoiceRoom) {
                    // A null struct is still posted and clears the live data value. A non-null
                    // struct gets media type 1 before it is posted.
                    if (roomThemeStruct != null) roomThemeStruct.setMediaType(1);
                    data.setValue(roomThemeStruct);
                }
                return Unit.INSTANCE;
        }
    }
}
