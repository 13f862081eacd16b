package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.call.com.BaseCallViewComponent;

/**
 * Dispatches a result by kind. Kinds 0 and 1 pass it to a Function1 target. Any other kind needs a
 * BaseCallViewComponent target and a Boolean result, or a cast throws ClassCastException.
 */
public final class ResultKindAdapter implements Callback7 {
    public final int kind;
    public final Object target;

    @Override
    public final void onResult(Object object) {
        switch (kind) {
            case 0: {
                Function1 function1 = (Function1) target;
                function1.invoke(object);
                return;
            }

            case 1: {
                ((Function1) target).invoke(object);
                return;
            }

            default: {
                BaseCallViewComponent baseCallViewComponent = (BaseCallViewComponent) target;
                Boolean bool = (Boolean) object;
                baseCallViewComponent.getClass();
                return;
            }
        }
    }

    /**
     * kind selects the branch in onResult, so target must have the type that branch casts to.
     */
    public ResultKindAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
