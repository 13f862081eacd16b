/*
 * Parses bytes into the protobuf-lite message class that a subclass names as its type argument, by
 * reflectively calling that class's public static parseFrom(byte[]). Failure shows up as a null
 * result plus mErrorMsg rather than as an exception.
 */
package sg.cymeza.voicechat.protox.api;

import java.lang.reflect.Method;

import com.google.protobuf.GeneratedMessageLite;

public abstract class PBCallback<E extends GeneratedMessageLite> extends GenericCallback<E> {
    /**
     * Cleared at the start of each parseFrom, so it only describes the most recent call.
     */
    public String mErrorMsg;

    /**
     * Built from the package name and the simple name, so a nested pkg.Outer.Inner gives
     * pkg.Inner.
     */
    public final String getFullName() {
        Class targetActualTypeArgument = GenericCallback.getTargetActualTypeArgument(getClass());
        if (targetActualTypeArgument == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(targetActualTypeArgument.getPackage().getName());
        sb.append(".");
        sb.append(targetActualTypeArgument.getSimpleName());
        return sb.toString();
    }

    public final E parseFrom(byte[] data) {
        E result;
        this.mErrorMsg = null;
        Class targetActualTypeArgument = GenericCallback.getTargetActualTypeArgument(getClass());
        if (targetActualTypeArgument == null) {
            this.mErrorMsg = "getTargetActualTypeArgument got null";
            return null;
        }
        try {
            Method declaredMethod = targetActualTypeArgument.getMethod("parseFrom", new Class[]{byte[].class});
            result = (E) declaredMethod.invoke(null, new Object[]{data});
        } catch (Exception e) {
            this.mErrorMsg = "invode method got exception: " + e.getMessage();
            result = null;
        }
        return result;
    }
}
