/*
 * Supplies a factory callback that, each time it is invoked, wraps the stored SettingDialogTitle
 * in a new TitleMarginUpdater.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.pk.common.view.widget.SettingDialogTitle;

public final class DialogTitleProvider implements Function0 {
    public final SettingDialogTitle title;

    public DialogTitleProvider(SettingDialogTitle settingDialogTitle) {
        this.title = settingDialogTitle;
    }

    @Override
    public final Object invoke() {
        SettingDialogTitle it = this.title;
        // Each invocation builds a fresh TitleMarginUpdater around the same title.
        return new TitleMarginUpdater(it);
    }
}
