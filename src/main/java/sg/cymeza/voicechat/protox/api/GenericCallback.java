/*
 * Lets callbacks find, by reflection, the concrete class given as their type argument, which is
 * then used to parse or create responses.
 */
package sg.cymeza.voicechat.protox.api;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import sg.cymeza.voicechat.LogFacade;

public abstract class GenericCallback<E> {
    private static final String TAG = "GenericCallback";

    /**
     * Reads only the direct superclass, so a subclass of a concrete callback yields null; a class
     * that cannot be loaded is logged and also gives null.
     */
    public static Class getTargetActualTypeArgument(Class class1) {
        Type genericSuperclass = class1.getGenericSuperclass();
        Class cls = null;
        if (genericSuperclass == null) {
            return null;
        }
        if (genericSuperclass instanceof ParameterizedType) {
            // Type.toString() yields e.g. "class a.b.C"; the second token is the class name
            String str = ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0].toString().split(" ")[1];
            try {
                cls = Class.forName(str);
            } catch (ClassNotFoundException e) {
                LogFacade.error(TAG, "getTargetActualTypeArgument failed ", e);
            }
        }
        return cls;
    }
}
