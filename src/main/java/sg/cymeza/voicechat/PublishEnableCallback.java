/*
 * Callback given a Boolean publish-enabled flag; it logs the value and sets the hint text view in
 * the component's binding enabled to match, returning Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.post.publish.component.PostPublishTopComponent;

public final class PublishEnableCallback implements Function1 {
    public final PostPublishTopComponent component;

    public PublishEnableCallback(PostPublishTopComponent postPublishTopComponent) {
        this.component = postPublishTopComponent;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean bool = (Boolean) obj;
        LogFacade.info("PostPublishTopComponent", "publishEnable: " + bool);
        this.component.getSupport().getBinding().hintText.setEnabled(bool);
        return Unit.INSTANCE;
    }
}
