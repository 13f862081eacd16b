/*
 * Returns a new two-entry map on each call, mapping -100001 and -100000 to separate
 * MultiRoomThemeResource instances.
 */
package sg.cymeza.voicechat;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class DefaultTagsProvider implements Function0 {

    @Override
    public Object invoke() {
        return kotlin.collections.MapsKt.mapOf(new Pair(-100001, new MultiRoomThemeResource("")),
                new Pair(-100000, new MultiRoomThemeResource("")));
    }
}
