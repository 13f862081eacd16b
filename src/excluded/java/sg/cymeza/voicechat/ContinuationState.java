/*
 * Continuation for fetchSearchUser on a SearchResultUserViewModel: invokeSuspend records the
 * delivered result, flags the label as resumed and re-enters fetchSearchUser with this object,
 * which carries source, label and the saved fields between calls.
 */
package sg.cymeza.voicechat;

public final class ContinuationState extends CoroutineContinuation {
    public Object result;
    public int label;
    public int savedIndex;
    public SearchResultUserViewModel savedViewModel;
    public final SearchResultUserViewModel source;

    public ContinuationState(SearchResultUserViewModel source, CoroutineCallback<? super ContinuationState> completion) {
        super((CoroutineCallback) completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        this.label |= -2147483648;
        return SearchResultUserViewModel.fetchSearchUser(this.source, 0, null, this);
    }
}
