package sg.cymeza.voicechat;

import android.view.View;

import kotlin.jvm.functions.Function2;

public final class OptionClickListener implements View.OnClickListener {
    public final SpNameKey item;
    public final RefreshCallback owner;

    public OptionClickListener(RefreshCallback refreshCallback, SpNameKey spNameKey) {
        this.owner = refreshCallback;
        this.item = spNameKey;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Function2 function2 = this.owner.contentHandler;
        // With no contentHandler set, clicks do nothing. Otherwise the item is passed along with 1.
        if (function2 != null) {
            function2.invoke(this.item, 1);
        }
    }
}
