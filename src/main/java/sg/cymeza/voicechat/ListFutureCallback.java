/*
 * Completes a CallbackToFutureAdapter completer from a list-producing callback. A success result
 * is copied into a new list, with every null removed when filterNulls is set. Only a
 * TimeoutException fails the future; every other failure completes it with an empty list.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;

public final class ListFutureCallback
implements ResultCallback9 {
    public final boolean filterNulls;
    public final CallbackToFutureAdapter.Completer completer;

    public ListFutureCallback(CallbackToFutureAdapter.Completer completer, boolean filterNulls) {
        this.filterNulls = filterNulls;
        this.completer = completer;
    }

    @Override
    public final void onSuccess(Object result) {
        List list = (List) result;
        // Forces an exception on a null result before copying.
        list.getClass();
        ArrayList arrayList = new ArrayList(list);
        if (this.filterNulls) {
            // removeAll with a singleton null removes every null, not just the first.
            arrayList.removeAll(Collections.singleton(null));
        }
        this.completer.set(arrayList);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        if (throwable instanceof TimeoutException) {
            this.completer.setException(throwable);
        } else {
            this.completer.set(Collections.emptyList());
        }
    }
}
