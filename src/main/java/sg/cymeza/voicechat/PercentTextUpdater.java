/*
 * Kotlin callback that takes an Integer percentage and shows it as text in the hint view of the
 * component's activity binding, for example 45 becomes 45%; a null value would show null%. It
 * returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.post.publish.component.PostPublishTopComponent;

public final class PercentTextUpdater implements Function1 {

    public final PostPublishTopComponent component;

    public PercentTextUpdater(PostPublishTopComponent component) {
        this.component = component;
    }

    @Override
    public final Object invoke(Object obj) {
        Integer integer = (Integer) obj;
        PostPublishTopComponent component = this.component;
        component.getMSupportActivity().getBinding().hintText.setText(integer + "%");
        return Unit.INSTANCE;
    }

}
