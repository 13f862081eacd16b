/*
 * Coroutine lambda that reads the stored emoji tab list from EmojiRepository preferences under
 * "tabsList" and parses it from JSON into EmojiTabInfo items. When nothing is stored it returns an
 * empty list. It never suspends: invoke creates a fresh instance and runs it at once.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import sg.dalvadex.live.protocol.emoji.EmojiTabInfo;

public final class EmojiTabsLoader extends CoroutineLambda implements Function2 {

    public EmojiTabsLoader() {
        super(0);
        // The no-argument constructor always throws a NullPointerException; working instances come
        // from the two-argument constructor through create.
        throw null;
    }

    @Override
    public final Object invoke(Object data, Object callback) {
        return ((EmojiTabsLoader) create((CoroutineContextProvider) data, (CoroutineCallback) callback)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        EmojiRepository.INSTANCE.getClass();

        String jsonStr = EmojiRepository.getPreferences().getString("tabsList", null);
        if (jsonStr != null) {
            return GsonUtils.jsonToList(EmojiTabInfo.class, jsonStr);
        }

        return EmptyList.INSTANCE;
    }

    @Override
    public final CoroutineCallback<Unit> create(Object data, CoroutineCallback<?> callback) {
        return new EmojiTabsLoader(2, callback);
    }

    public EmojiTabsLoader(int arity, CoroutineCallback callback) {
        super(arity, callback);
    }
}
