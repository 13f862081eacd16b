/*
 * A Function1 that stores route text, route parameters and a flag; invoke passes them, together
 * with its String argument, to DeepLinkUtil's handler and always returns null.
 */
package sg.cymeza.voicechat;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class ParamInvoker implements Function1 {
    public final boolean preInvoked;
    public final String routeInfo;
    public final Map routeParams;

    public ParamInvoker(String routeInfo, Map routeParams, boolean preInvoked) {
        this.routeInfo = routeInfo;
        this.routeParams = routeParams;
        this.preInvoked = preInvoked;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // The argument is cast to String, so any other type throws ClassCastException, while null
        // passes through.
        DeepLinkUtil.handleAppsFlyerDeepLink(this.routeInfo, (String) obj, this.routeParams, this.preInvoked);
        return null;
    }
}
