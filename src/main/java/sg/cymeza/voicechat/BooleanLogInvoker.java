/*
 * Shows a long toast with the Boolean argument embedded in a fixed message; the argument must be a
 * non-null Boolean.
 */
package sg.cymeza.voicechat;

import android.widget.Toast;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanLogInvoker implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        ToastUtils.showToast(Toast.LENGTH_LONG, "强制可修改性别开关" + ((Boolean) obj).booleanValue() + "，请返回个人页修改性别");
        return Unit.INSTANCE;
    }
}
