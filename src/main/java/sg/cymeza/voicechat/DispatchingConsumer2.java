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
    public final void onResult(Object obj) {
        // type decides how target is cast. Types 0–3 treat it as a Function1 and pass the result
        // through unchanged. Any other type expects a UserCardBasicInfoComponent and a List
        // result.
        switch (this.type) {
            case 0:
                ((Function1) this.target).invoke(obj);
                return;
            case 1:
                ((Function1) this.target).invoke(obj);
                return;
            case 2:
                ((Function1) this.target).invoke(obj);
                return;
            case 3:
                Function1 function1 = (Function1) this.target;
                function1.invoke(obj);
                return;
            default:
                UserCardBasicInfoComponent userCardBasicInfoComponent = (UserCardBasicInfoComponent) this.target;
                List it = (List) obj;
                // A null or empty list is dropped. A non-empty list is posted to the component's
                // handler, so it is processed on that handler's thread, not the caller's.
                if (it != null && !it.isEmpty()) {
                    userCardBasicInfoComponent.handler.post(new ActionRunnable3(2, userCardBasicInfoComponent, it));
                    return;
                }
                return;
        }
    }
}
