package sg.cymeza.voicechat;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Builds a MainDispatcher from the other loaders given; reflective failures propagate to the caller.
 */
public interface ModuleLoader {
    public abstract MainDispatcher instantiate(List<? extends ModuleLoader> arg1) throws IllegalAccessException,InstantiationException,NoSuchMethodException,InvocationTargetException;

    public abstract String getName();

    public abstract int priority();

}
