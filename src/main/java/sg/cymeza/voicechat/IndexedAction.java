/*
 * Kotlin Function0 that, when invoked, calls resetLogLevel with the stored index on the owner's
 * delegate and returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IndexedAction implements Function0 {
    
    public final MediaSdkProxy owner;
    
    public final int index;
    
    public IndexedAction(MediaSdkProxy owner, int index) {
        this.owner = owner;
        this.index = index;
    }
    
    @Override
    public final Object invoke() {
        this.owner.delegate.resetLogLevel(this.index);
        return Unit.INSTANCE;
    }
}
