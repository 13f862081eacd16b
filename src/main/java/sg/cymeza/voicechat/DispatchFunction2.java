/*
 * Each kind casts source to a different type and returns a different result. Kind 0 gives the
 * owner activity of an OwnerLiveEndComponent's view, kind 1 gives a new MultiQueueBtnItem built
 * from a ModuleRegistry, and any other kind clicks a UserCardViewHolder's root view.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.dalvadex.live.LiveVideoOwnerActivity;
import sg.dalvadex.live.component.endpage.cpt.OwnerLiveEndComponent;

/**
 * A no-argument function that runs one of several actions, chosen by kind.
 */
public final class DispatchFunction2 
    implements Function0 {

    public final int kind;

    public final Object source;

    public DispatchFunction2(
        Object source, 
        int kind) {
        this.kind = kind;
        this.source = source;
    }
    
    @Override
    public final Object invoke() {
        Object source = this.source;
        int kind = this.kind;

        switch (kind) {
            case 0:
                AbstractComponent comp = (OwnerLiveEndComponent) source;
                String tag = OwnerLiveEndComponent.TAG;
                // The component's view is cast to ComponentHost; a view of another type throws
                // here.
                CompatBaseActivity activity = ((ComponentHost) comp.view).getActivity();
                // Any other activity type yields null, so callers of kind 0 must handle a null
                // result.
                if (activity instanceof LiveVideoOwnerActivity) {
                    return (LiveVideoOwnerActivity) activity;
                }
                return null;
            case 1:
                ModuleRegistry registry = (ModuleRegistry) source;
                return new MultiQueueBtnItem(registry);
            default:
                ((UserCardViewHolder) source).getBinding().getRoot().performClick();
                // Function0 must return a value, so the click-only branch returns Unit.
                return Unit.INSTANCE;
        }
    }
}
