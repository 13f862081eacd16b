/*
 * Builds app startup components from factory classes and keeps one object per class, through one
 * lazily created shared AppInitializer2. initializeComponent creates a ComponentFactory2 by its
 * no-argument constructor and first builds each class in its dependencies list that is not yet
 * cached. It then calls create with the application context and caches the result under the
 * factory class. The siblings set carries the classes under construction down the recursion to
 * detect cycles. The static lock guards both instance creation and all component work, so
 * components are built one at a time.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Trace;

import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Creates startup components once each, initializing their dependencies first.
 */
public final class AppInitializer2 {
    public static final Object lock = new Object();
    /**
     * Volatile so the unlocked first check in getInstance sees a fully constructed object.
     */
    public static volatile AppInitializer2 instance;
    public final Context context;
    public final HashSet initializing;
    /**
     * Maps each factory class to its created object; an entry is added only after create returns.
     */
    public final HashMap components;

    public AppInitializer2(Context context) {
        this.context = context.getApplicationContext();
        this.initializing = new HashSet();
        this.components = new HashMap();
    }

    /**
     * Double-checked: the outer test skips locking once set, and the inner one stops two threads
     * from both constructing. A context passed after the first call is ignored.
     */
    public static AppInitializer2 getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer2(context);
                }
            }
        }
        return instance;
    }

    public final Object initializeComponent(Class clazz, HashSet siblings) {
        Object result;
        synchronized (lock) {
            if (TraceHelper.isEnabled()) {
                try {
                    Trace.beginSection(TraceHelper.sectionLabel(clazz.getSimpleName()));
                } catch (Throwable err) {
                    Trace.endSection();
                    throw err;
                }
            }

            try {
                if (!siblings.contains(clazz)) {
                    if (this.components.containsKey(clazz)) {
                        Object existing = this.components.get(clazz);
                        Trace.endSection();
                        return existing;
                    }

                    // Marked before its dependencies run, so if A lists B and B lists A, the
                    // nested call for A finds A here and throws the cycle error, which reaches the
                    // first caller wrapped in StartupException.
                    siblings.add(clazz);
                    try {
                        ComponentFactory2 factory = (ComponentFactory2) clazz.getDeclaredConstructor().newInstance();
                        List prerequisites = factory.dependencies();
                        if (!prerequisites.isEmpty()) {
                            Iterator itr = prerequisites.iterator();
                            while (itr.hasNext()) {
                                Class dep = (Class) itr.next();
                                if (!this.components.containsKey(dep)) {
                                    initializeComponent(dep, siblings);
                                }
                            }
                        }
                        result = factory.create(this.context);
                        // Dropped once built, so only classes still under construction count as a
                        // cycle; a dependency shared by two branches is then served from
                        // components.
                        siblings.remove(clazz);
                        this.components.put(clazz, result);
                    } catch (Throwable err) {
                        throw new StartupException(err);
                    }
                } else {
                    throw new IllegalStateException(
                            "Cannot initialize " + clazz.getName() + ". Cycle detected."
                    );
                }
            } catch (Throwable err) {
                Trace.endSection();
                throw err;
            }
            Trace.endSection();
            return result;
        }
    }
}
