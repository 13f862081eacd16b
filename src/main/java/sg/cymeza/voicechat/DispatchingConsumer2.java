/*
 * Passes one callback result to a target chosen by a type tag fixed at construction. Types 0 to 3
 * treat the target as a Kotlin Function1 and hand it the result unchanged. Every other type treats
 * the target as a UserCardBasicInfoComponent and expects the result to be a List.
 */
package sg.cymeza.voicechat;

import java.util.List;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.search.fragment.SearchResultRoomFragment;

public final class DispatchingConsumer2 implements Callback7 {
    public final int type;
    public final Object target;

    public DispatchingConsumer2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onResult(Object result) {
        // A target or result of the wrong type for its tag fails with a ClassCastException at the
        // cast.
        switch (this.type) {
            case 0:
                ((Function1) this.target).invoke(result);
                return;
            case 1:
                ((Function1) this.target).invoke(result);
                return;
            case 2:
                ((Function1) this.target).invoke(result);
                return;
            case 3:
                Function1 callback = (Function1) this.target;
                callback.invoke(result);
                return;
            default:
                UserCardBasicInfoComponent userCardBasicInfoComponent = (UserCardBasicInfoComponent) this.target;
                List it = (List) result;
                // A null or empty list is dropped; a non-empty one is posted to the component's
                // handler inside ActionRunnable3 with tag 2, so it is handled on that handler's
                // thread.
                if (it != null && !it.isEmpty()) {
                    userCardBasicInfoComponent.handler.post(new ActionRunnable3(2, userCardBasicInfoComponent, it));
                    return;
                }
                return;
        }
    }
}
