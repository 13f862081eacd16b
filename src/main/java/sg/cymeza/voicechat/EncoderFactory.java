/*
 * Builds, on each invoke, a new HttpClient copied from the base client's settings, but with
 * 2-second read and connect timeouts and with no cookie jar or cache.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

public final class EncoderFactory implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        HttpClient baseClient = HttpUtil.createBaseClient();
        baseClient.getClass();
        HttpClient.Builder builder = new HttpClient.Builder(baseClient);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.setReadTimeout(2L, timeUnit);
        builder.setConnectTimeout(2L, timeUnit);
        builder.cookieJar = null;
        builder.cache = null;
        return new HttpClient(builder);
    }
}
