/*
 * Integer extra-info keys numbered 1000 to 1004. The class holds no state, so toString always
 * returns "ExtraKey{}".
 */
package sg.cymeza.voicechat.nerv;

public final class ExtraKey {
    public static final int EK_BATCH_UPLOAD_IMO_IM_RES = 1003;

    public static final int EK_BATCH_UPLOAD_SUB_TASK_STAT = 1004;

    public static final int EK_HOST = 1000;

    public static final int EK_PRE_CONNECTED = 1001;

    public static final int EK_PRE_DOWN_PER = 1002;

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("ExtraKey{");
        return builder.append("}").toString();
    }
}
