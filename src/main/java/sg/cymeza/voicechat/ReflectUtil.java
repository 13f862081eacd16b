package sg.cymeza.voicechat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Reflection helpers: a subclass's type argument, and a Play services status as an exception. */
public final class ReflectUtil {
    private ReflectUtil() {
    }

    /**
     * The class given as the first type argument of the nearest generic superclass of clazz, or null
     * when none is declared.
     */
    public static Class getGenericTypeClass(Class clazz) {
        Class current = clazz;
        while (current != null && current != Object.class) {
            Type superType = current.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                if (args.length > 0) {
                    Type arg = args[0];
                    if (arg instanceof Class) {
                        return (Class) arg;
                    }
                    if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() instanceof Class) {
                        return (Class) ((ParameterizedType) arg).getRawType();
                    }
                }
            }
            current = current.getSuperclass();
        }
        return null;
    }

    public static ApiException toApiException(Status status) {
        return new ApiException(status);
    }
}
