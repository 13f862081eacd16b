/*
 * Boolean callback for the post-publish location component: true starts a location load whose
 * result goes to a PostLocationCallback bound to the component, false does nothing, and Unit is
 * always returned.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.home.location.LocationManager2;
import sg.dalvadex.live.post.publish.component.PostPublishLocationComponent;

public final class PostPublishLocationToggle implements Function1 {
    public final PostPublishLocationComponent component;

    public PostPublishLocationToggle(PostPublishLocationComponent postPublishLocationComponent) {
        this.component = postPublishLocationComponent;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            PostPublishLocationComponent postPublishLocationComponent = this.component;
            // getClass acts as a null check, throwing NullPointerException before any load starts.
            postPublishLocationComponent.getClass();
            LocationManager2.loadLocation(new PostLocationCallback(postPublishLocationComponent));
        }
        return Unit.INSTANCE;
    }
}
