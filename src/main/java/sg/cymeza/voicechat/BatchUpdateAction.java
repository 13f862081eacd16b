/*
 * Defers a member update. Invoking it hands the stored list to the MediaSdkProxy's delegate
 * through updateMembers and returns Unit.
 */
package sg.cymeza.voicechat;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BatchUpdateAction implements Function0 {
    public final MediaSdkProxy owner;
    public final List items;

    public BatchUpdateAction(MediaSdkProxy memberUpdater, List list) {
        this.owner = memberUpdater;
        this.items = list;
    }

    @Override
    public final Object invoke() {
        // The list reference is passed as held, so changes made to it after construction are seen
        // when invoke runs.
        this.owner.delegate.updateMembers(this.items);
        return Unit.INSTANCE;
    }
}
