/*
 * Forwards each result, unchanged, to the stored function; mode selects a branch, but both
 * branches make the same single invoke call, so mode has no effect on what the function receives.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.search.fragment.SearchResultUserFragment;

/**
 * Result consumer that passes each result to the supplied function.
 */
public final class ResultConsumer3 implements Callback7 {

    public final int mode;

    public final Function1 callback;

    /**
     * The dispatcher is stored as a Function1 and receives every result.
     */
    public ResultConsumer3(int i, ResultCallbackDispatcher resultCallbackDispatcher) {
        this.mode = i;
        this.callback = resultCallbackDispatcher;
    }

    @Override
    public final void onResult(Object result) {
        switch (this.mode) {
            case 0:
                this.callback.invoke(result);
                return;
            default:
                int defaultList = SearchResultUserFragment.DEFAULT_VALUE;
                this.callback.invoke(result);
                return;
        }
    }
}
