package sg.cymeza.voicechat;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Builds a LoadedModule from the other loaders given; reflective failures propagate to the caller.
 */
public interface ModuleLoader {
    public abstract LoadedModule instantiate(List<? extends ModuleLoader> arg1) throws IllegalAccessException,InstantiationException,NoSuchMethodException,InvocationTargetException;

    public abstract String getName();

    public abstract int priority();

}
