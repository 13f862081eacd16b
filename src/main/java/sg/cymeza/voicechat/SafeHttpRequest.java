/*
 * Request builder whose url setters do not throw on a bad address: on failure they log the
 * rejected URL and put in a fixed placeholder URL so building can continue.
 */
package sg.cymeza.voicechat;

public final class SafeHttpRequest extends okhttp3.Request.Builder {

    @Override
    public final okhttp3.Request.Builder url(okhttp3.HttpUrl url) {
        try {
            super.url(url);
            return this;
        } catch (Exception e) {
            TitanLogger.Holder.INSTANCE.info("HTTPRequestExt", "url error:" + url);
            return super.url("http://err.url.fake.example?nothing");
        }
    }

    @Override
    public final okhttp3.Request.Builder url(String url) {
        try {
            return super.url(url);
        } catch (Throwable e) {
            TitanLogger.Holder.INSTANCE.info("HTTPRequestExt", "url error:" + url);
            return super.url("http://err.url.fake.example?nothing");
        }
    }
}
