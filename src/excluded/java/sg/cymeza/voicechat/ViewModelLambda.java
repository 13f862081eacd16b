/*
 * Supplies the VerifyStateHolder by reading the host's stateHolderLazy on each invoke, so the
 * Kotlin Lazy creates the holder once and later calls reuse it.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class ViewModelLambda implements Function0 {
    public final BaseVerifyActivity owner;

    public ViewModelLambda(BaseVerifyActivity baseVerifyActivity) {
        this.owner = baseVerifyActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return (VerifyStateHolder) this.owner.getHost().stateHolderLazy.getValue();
    }
}
