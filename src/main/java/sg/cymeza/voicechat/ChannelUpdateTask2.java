/*
 * A Kotlin no-argument function bound to a RankViewModel2 and three ints. Invoking it calls
 * loadRanks with the ints in stored order, then emits 0 to the view model's countdown state, and
 * returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChannelUpdateTask2 implements Function0 {
    public final RankViewModel2 owner;
    public final int arg1;
    public final int arg2;
    public final int arg3;

    public ChannelUpdateTask2(RankViewModel2 owner, int arg1, int arg2, int arg3) {
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final Object invoke() {
        RankViewModel2 viewModel = this.owner;
        viewModel.loadRanks(this.arg1, this.arg2, this.arg3);
        BaseViewModel.emitValue(viewModel.getCountDownState(), 0);
        return Unit.INSTANCE;
    }
}
