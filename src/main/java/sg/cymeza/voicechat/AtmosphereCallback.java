/*
 * Dispatches one result callback by a kind code. Kinds 0 to 2 pass the result to a stored Kotlin
 * function. Any other kind treats the target as a multi-room atmosphere component and the result
 * as an atmosphere list. In that case, while the room session is preparing, it picks the first
 * atmosphere that RoomThemeHelper reports as in use, maps it to a theme item and applies it
 * through the theme session model.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.multiatmosphere.MultiRoomAtmosphereComponent;
import sg.dalvadex.live.room.RoomHelper;

public final class AtmosphereCallback implements Callback7 {
    public final int kind;
    public final Object target;

    public AtmosphereCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // sg.cymeza.voicechat.Callback7
    public final void onResult(Object obj) {
        final int i = this.kind;
        Object obj2 = this.target;
        // Kinds 0, 1 and 2 behave the same, and each casts target to Function1, so a target of
        // another type throws ClassCastException.
        switch (i) {
            case 0:
                ((Function1) obj2).invoke(obj);
                break;
            case 1:
                ((Function1) obj2).invoke(obj);
                break;
            case 2:
                ((Function1) obj2).invoke(obj);
                break;
            default:
                final MultiRoomAtmosphereComponent multiRoomAtmosphereComponent = (MultiRoomAtmosphereComponent) obj2;
                final List<MultiRoomAtmosphere> list = (List) obj;
                multiRoomAtmosphereComponent.getClass();
                // Nothing happens unless the session is preparing and a list arrived; an empty
                // list, or one with no atmosphere in use, also ends here without effect.
                if (RoomHelper.getSessionState().isPreparing() && list != null) {
                    MultiRoomAtmosphere multiRoomAtmosphere = null;
                    Iterator<MultiRoomAtmosphere> it = list.iterator();
                    while (it.hasNext()) {
                        MultiRoomAtmosphere next = it.next();
                        if (RoomThemeHelper.isUsingTheme(next)) {
                            multiRoomAtmosphere = next;
                            break;
                        }
                    }
                    if (multiRoomAtmosphere != null) {
                        // A null mapping means the chosen atmosphere has no theme item, so nothing
                        // is applied.
                        final MultiRoomThemeStruct atmosphereToThemeItem = ThemeMappingKt.atmosphereToThemeItem(multiRoomAtmosphere);
                        if (atmosphereToThemeItem == null) {
                            return;
                        }
                        MultiRoomThemeSessionModel themeModel = MultiRoomThemeViewModel2.getThemeSessionModel();
                        // Without the room's theme session model the theme is neither logged nor
                        // applied.
                        if (themeModel != null) {
                            LogFacade.info("MultiRoomAtmosphereComponent", "use atmosphere on preparing " + atmosphereToThemeItem);
                            themeModel.use2(atmosphereToThemeItem);
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
