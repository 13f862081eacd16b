/*
 * A select dialog subclass holding a reason constant of 0 and a public reportOption field, null
 * until assigned.
 */
package sg.dalvadex.live.component.usercard.view;

import sg.ixvalin.live.uidesign.dialog.select.UIDesignCommonSelectDialog;

public final class ImpeachReportDialog extends UIDesignCommonSelectDialog {
    public static final int DEFAULT_REASON = 0;

    public ImpeachReason2 reportOption;

    public interface ImpeachReason2 {
    }

}
