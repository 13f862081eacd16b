/*
 * Four-argument callback that stores a filter switch and three URI lists in SerialProtoSource's
 * static state, then returns Unit.
 */
package sg.cymeza.voicechat;

import java.util.List;

import kotlin.Unit;

import sg.dalvadex.live.debugtool.protocoltool.SerialProtoSource;

public final class DateSelectCallback implements QuadFunction {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The arguments arrive untyped and are cast by position: the flag, then the pending,
        // allowed and filtered-response lists. An argument of the wrong type throws
        // ClassCastException.
        boolean enabled = ((Boolean) obj).booleanValue();
        List pendingUris = (List) obj2;
        List allowedUris = (List) obj3;
        List filteredResponseUris = (List) obj4;
        SerialProtoSource.filterEnabled = enabled;
        // When the filter is disabled, only the flag changes and the earlier lists stay as they
        // were. When it is enabled, each list is replaced whole, not merged.
        if (enabled) {
            SerialProtoSource.pendingUris.clear();
            SerialProtoSource.pendingUris.addAll(pendingUris);
            SerialProtoSource.allowedUris.clear();
            SerialProtoSource.allowedUris.addAll(allowedUris);
            SerialProtoSource.filteredResponseUris.clear();
            SerialProtoSource.filteredResponseUris.addAll(filteredResponseUris);
        }
        return Unit.INSTANCE;
    }
}
