/*
 * Transforms an incoming rx.Observable by requesting the stored permissions through
 * RequestPermissionsFunc, grouping the per-permission results, and passing each group on to
 * AtbChannelUtil.
 */
package sg.cymeza.voicechat;

import rx.internal.operators.OperatorBufferWithSize;

public final class PermissionRequester implements ValueMapper {
    public final RxPermissionsRequester rxPermissions;
    public final String[] permissions;

    public PermissionRequester(RxPermissionsRequester request, String[] strArr) {
        this.rxPermissions = request;
        this.permissions = strArr;
    }

    @Override
    public final Object call(Object obj) {
        RxPermissionsRequester request = this.rxPermissions;
        String[] permissions = this.permissions;
        final rx.Observable permissions2 = (rx.Observable) obj;
        // A null or empty permissions array throws IllegalArgumentException. Buffer size and skip
        // both equal the count, so with three permissions the results are grouped into
        // non-overlapping lists of three.
        if (!(permissions == null || permissions.length == 0)) {
            return permissions2.x(new RequestPermissionsFunc(request, permissions)).w(new OperatorBufferWithSize(permissions.length, permissions.length)).x(new AtbChannelUtil());
        }
        throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
    }
}
