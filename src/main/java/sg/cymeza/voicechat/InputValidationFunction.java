/*
 * Recomputes a boolean each time it receives a text value and writes it to sureButtonValid,
 * combining the text with the view model's cached list and result text.
 */
package sg.cymeza.voicechat;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InputValidationFunction implements Function1 {
    public final SourceMediatorLiveData sureButtonValid;
    public final PublishViewModel viewModel;

    public InputValidationFunction(SourceMediatorLiveData sourceMediatorLiveData, PublishViewModel publishViewModel) {
        this.sureButtonValid = sourceMediatorLiveData;
        this.viewModel = publishViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        String text = (String) obj;
        boolean valid = true;
        // The value is false only when all three are empty: the text is null or blank,
        // isEmptyResult returns true for the cached list, and the result text is null or blank.
        // For example, text "  " with an empty cache and result "ok" still gives true.
        if (text == null || StringUtils2.isBlank(text)) {
            if (PublishViewModel.Companion.isEmptyResult((List) this.viewModel.getCacheLiveData().getValue())) {
                CharSequence result = (CharSequence) this.viewModel.getResultLiveData().getValue();
                if (result == null || StringUtils2.isBlank(result)) {
                    valid = false;
                }
            }
        }
        this.sureButtonValid.setValue(Boolean.valueOf(valid));
        // Function1 must return a value, so Unit.INSTANCE stands for no result.
        return Unit.INSTANCE;
    }
}
