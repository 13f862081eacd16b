/*
 * Builds one RouterInfo on construction that registers WebProcessActivity under
 * "/web/webprocessactivity" and adds one tag-set factory to each factory list. provide returns
 * that same instance.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.web.WebProcessActivity;

public final class WebRouteModule implements Provider {
    public final RouterInfo router = new RouterInfo();

    public WebRouteModule() {
        router.register(WebProcessActivity.class, "/web/webprocessactivity");
        router.instanceFactoryList.add(new StringTagSet());
        router.viewFactoryList.add(new ViewTagSet());
    }

    @Override
    public RouterInfo provide() {
        return router;
    }
}
