/*
 * Function1 that receives a list and writes a Boolean into onResult. The value is false only when
 * the loading text is blank, the list counts as empty by isEmptyResult, and the result text is
 * also blank. Otherwise it is true.
 */
package sg.cymeza.voicechat;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EmptyCheckCallback implements Function1 {
    public final SourceMediatorLiveData onResult;
    public final PublishViewModel viewModel;

    public EmptyCheckCallback(SourceMediatorLiveData onResult, PublishViewModel viewModel) {
        this.onResult = onResult;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CharSequence charSequence;
        List list = (List) obj;
        boolean z = true;
        CharSequence loadingText = (CharSequence) this.viewModel.getLoadingState().getValue();
        // A null loading text counts as blank. If any loading text is present, z stays true
        // without looking at the list.
        if ((loadingText == null || StringUtils2.isBlank(loadingText)) && PublishViewModel.Companion.isEmptyResult(list)) {
            charSequence = (CharSequence) this.viewModel.getResultLiveData().getValue();
            // For example, an empty list with result text "done" gives true, while the same list
            // with a null or whitespace result gives false.
            z = true ^ (charSequence == null || StringUtils2.isBlank(charSequence));
        }
        this.onResult.setValue(Boolean.valueOf(z));
        return Unit.INSTANCE;
    }
}
