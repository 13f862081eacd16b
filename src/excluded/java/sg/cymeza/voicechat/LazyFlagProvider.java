/*
 * Kotlin no-argument function whose invoke always returns Boolean.TRUE, for callers that take a
 * lazily computed flag.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class LazyFlagProvider implements Function0 {

    @Override
    public final Object invoke() {
        ConfigFlag flag = LocationReportUtil.locationReportEnabled;
        return Boolean.TRUE;
    }
}
