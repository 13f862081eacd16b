package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;


/** The colour of a highlighted PK charm value. */
public final class PkProgressColorSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return ResourceHelper.getColor(R.color.guest_pk_charm_highlight);
    }
}
