package sg.cymeza.voicechat;

import android.content.Context;
import android.view.LayoutInflater;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.pk.guest.view.play.GuestPkProgressView;

/**
 * Inflates the PK progress view (layout guest_pk_progress_view) and binds all required child views.
 */
public final class GuestPkProgressBinder implements Function0 {
    public final Context context;
    public final GuestPkProgressView parent;

    public GuestPkProgressBinder(Context context, GuestPkProgressView parent) {
        this.context = context;
        this.parent = parent;
    }

    @Override
    public final Object invoke() {
        LayoutInflater inflater = AppLog2.getLayoutInflater(this.context);

        GuestPkProgressView parentView = this.parent;
        // Checked before inflating, so a null parent fails here with the name "parent".
        if (parentView == null) {
            throw new NullPointerException("parent");
        }

        // Inflates directly into parentView, so the lookups search the views just added; the
        // first missing view fails with its id name.
        inflater.inflate(R.layout.guest_pk_progress_view, parentView);
        return GuestPkProgressBinding.bind(parentView);
    }
}
