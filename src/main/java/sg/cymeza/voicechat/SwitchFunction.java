/*
 * A one-argument Kotlin function whose behavior depends on mode. Mode 0 null-checks a Boolean and
 * returns Unit. Mode 1 returns the result code of a PCS_SearchAllRes. Any other mode returns the
 * size StorageUsageCollector computes for a cache entry. If the input does not match the mode's
 * type, the cast throws ClassCastException.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.search.proto.PCS_SearchAllRes;

public final class SwitchFunction implements Function1 {
    public final int mode;

    public SwitchFunction(final int mode) {
        this.mode = mode;
    }

    @Override
    public Object invoke(final Object input) {
        switch (mode) {
            case 0:
                {
                    ((Boolean) input).getClass();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    PCS_SearchAllRes res = (PCS_SearchAllRes) input;
                    return res.getResCode();
                }
            default:
                {
                    StorageReporter.CacheEntry entry = (StorageReporter.CacheEntry) input;
                    return StorageUsageCollector.getSize(entry);
                }
        }
    }
}
