package sg.cymeza.voicechat;

import android.view.ViewStub;

/** Supplies the view stubs that the gift panel and its "more" panel inflate into. */
public interface PanelStubProvider {
    ViewStub getStub();

    ViewStub getMoreStub();
}
