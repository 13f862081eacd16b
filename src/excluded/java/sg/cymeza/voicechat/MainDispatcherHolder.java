/*
 * Builds the process-wide MainDispatcher once, during static initialization. It takes the loaders
 * returned by DispatcherServiceLoader.load(), picks the one with the highest priority and has it
 * instantiate a dispatcher from the full list. Any failure is thrown from the static initializer,
 * so the class fails to initialize.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;
import java.util.List;

public final class MainDispatcherHolder {
    public static final MainDispatcher mainDispatcher;

    static {
        // Reading the field makes sure its class is initialized first.
        int processorCount = CpuInfo.PROCESSOR_COUNT;
        // System.getProperty can throw SecurityException under a security manager; catching it
        // keeps that lookup from stopping initialization.
        try {
            String property = System.getProperty("kotlinx.coroutines.fast.service.loader");
            if (property != null) {
                Boolean.parseBoolean(property);
            }
        } catch (SecurityException ignored) {
        }
        List loaders = SequenceLists.toList(IteratorSequences.asSequence(DispatcherServiceLoader.load()));
        Iterator iterator = loaders.iterator();
        Object max = null;
        // Keeps the first loader with the greatest priority. The comparison is strict, so with
        // priorities 1, 3, 3 the first 3 wins. An empty list leaves max null.
        if (iterator.hasNext()) {
            max = iterator.next();
            if (iterator.hasNext()) {
                int priority = ((ModuleLoader)max).priority();
                do {
                    Object nextElement = iterator.next();
                    int priority2 = ((ModuleLoader)nextElement).priority();
                    if (priority < priority2) {
                        max = nextElement;
                        priority = priority2;
                    }
                } while (iterator.hasNext());
            }
        }
        ModuleLoader mainLoader = (ModuleLoader)max;
        MainDispatcher dispatcher = null;
        if (mainLoader != null) {
            try {
                dispatcher = mainLoader.instantiate(loaders);
            } catch (Throwable problem) {
                throw new IllegalStateException("Failed to create the Main dispatcher with " + mainLoader.getName(), problem);
            }
        }
        // Reached both when no loader was found and when the chosen loader returned null.
        if (dispatcher == null) {
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        mainDispatcher = dispatcher;
    }
}
