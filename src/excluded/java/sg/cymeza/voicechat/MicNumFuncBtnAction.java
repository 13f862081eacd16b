/*
 * Runs when a mic-count option is clicked. It reports the click with a code derived from the
 * item's type, stores the item as the view model's selection, posts a dismiss event and dismisses
 * the binder's dialog.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.component.roomdetail.RoomDetailReporter;

public final class MicNumFuncBtnAction implements Function0 {
    public final MultiRoomThemeMicNumItem args;

    public final MicNumItemViewBinder presenter;

    public MicNumFuncBtnAction(MultiRoomThemeMicNumItem multiRoomThemeMicNumItem, MicNumItemViewBinder micNumItemViewBinder) {
        this.args = multiRoomThemeMicNumItem;
        this.presenter = micNumItemViewBinder;
    }

    @Override
    public final Object invoke() {
        RoomDetailReporter reporter = RoomDetailReporter.INSTANCE;
        MultiRoomThemeMicNumItem args = this.args;
        int type = args.type;
        int reportType;
        // Type 0 maps to 9, 1 to 6, 3 to 12, and 2 or any other value to 4.
        if (type != 0) {
            if (type != 1) {
                reportType = 4;
                if (type != 2 && type == 3) {
                    reportType = 12;
                }
            } else {
                reportType = 6;
            }
        } else {
            reportType = 9;
        }
        reporter.reportMicNumFuncBtnClicked("7431", reportType);
        MicNumItemViewBinder presenter = this.presenter;
        MicNumViewModel viewModel = presenter.viewModel;
        // Without a view model the selection and the dismiss event are skipped, but the dialog is
        // still dismissed.
        if (viewModel != null) {
            LiveDataExt.update(viewModel.selectedItem, args);
            LiveDataExt.post(Boolean.TRUE, viewModel.dismissEvent);
        }
        presenter.getDialog().dismiss();
        return Unit.INSTANCE;
    }
}
