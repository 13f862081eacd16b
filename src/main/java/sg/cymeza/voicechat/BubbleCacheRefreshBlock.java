package sg.cymeza.voicechat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import sg.dalvadex.live.outLet.PaymentLet;

/**
 * Coroutine body that re-queries the user's backpack items of one type. For type 2 (chat bubbles)
 * the backpack callback stores the bubble in use in BubbleImageCache.decoderCache, and
 * MediaSdkCallback then clears the refresh job. It never suspends.
 */
public final class BubbleCacheRefreshBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int itemType;

    public BubbleCacheRefreshBlock(int itemType, Continuation<? super BubbleCacheRefreshBlock> completion) {
        // Arity 2 matches Function2: the scope receiver plus the continuation.
        super(2, (Continuation) completion);
        this.itemType = itemType;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PaymentLet.queryUserBackpack(new MediaSdkCallback(), this.itemType);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BubbleCacheRefreshBlock block = (BubbleCacheRefreshBlock) (Continuation) create((CoroutineScope) obj, (Continuation) obj2);
        return block.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation) new BubbleCacheRefreshBlock(this.itemType, (Continuation) completion);
    }
}
