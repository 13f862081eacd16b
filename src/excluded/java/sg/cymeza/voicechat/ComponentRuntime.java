/*
 * Wraps a ServiceLocator so that a component can fetch only the dependencies it declared. The
 * constructor sorts each DependencySpec of a ComponentDefinition into key sets by its injection
 * and type codes. Each lookup method then checks the requested key against the matching set and
 * throws DependencyException when the key is absent; otherwise it forwards to the delegate
 * registry. Lookups by Class build a QualifiedKey first and then go through the same checks.
 */
package sg.cymeza.voicechat;

import com.google.firebase.components.DependencyException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ComponentRuntime implements ServiceLocator {
    /**
     * Keys that getInstance and get accept: injection 0 with a type other than 2, plus the
     * EmptyMarkerB3 key when the component publishes events.
     */
    public final Set<QualifiedKey<?>> allowedDependencies;
    /**
     * Keys that getProvider accepts: specs whose injection is neither 0 nor 2 and whose type is
     * not 2.
     */
    public final Set<QualifiedKey<?>> providerDependencies;
    /**
     * Keys that getAll accepts: specs with injection 0 and type 2.
     */
    public final Set<QualifiedKey<?>> setDependencies;
    public final ServiceLocator delegate;

    public ComponentRuntime(ComponentDefinition component, ComponentRegistry runtime) {
        Set<QualifiedKey<?>> dependencies = new HashSet<>();
        Set<QualifiedKey<?>> deferredDependencies = new HashSet<>();
        Set<QualifiedKey<?>> setQueries = new HashSet<>();
        Set<QualifiedKey<?>> setDeferredQueries = new HashSet<>();
        Set<QualifiedKey<?>> setProviderQueries = new HashSet<>();

        for (Object item : component.dependencies) {
            DependencySpec dependency = (DependencySpec) item;
            // Example: a spec with injection 0 and type 2 lands in setDeferredQueries, so getAll
            // on its key succeeds while getInstance on the same key throws.
            boolean isDirectInjection = dependency.injection == 0;
            boolean isDeferred = dependency.type == 2;
            QualifiedKey<?> key = dependency.key;
            if (isDirectInjection) {
                if (isDeferred) {
                    setDeferredQueries.add(key);
                } else {
                    dependencies.add(key);
                }
            } else if (dependency.injection == 2) {
                setQueries.add(key);
            } else {
                if (isDeferred) {
                    setProviderQueries.add(key);
                } else {
                    deferredDependencies.add(key);
                }
            }
        }

        // A component that publishes events gets the EmptyMarkerB3 key added, so
        // get(EmptyMarkerB3.class) passes the check.
        if (!component.publishedEvents.isEmpty()) {
            dependencies.add(QualifiedKey.of(EmptyMarkerB3.class));
        }

        this.allowedDependencies = Collections.unmodifiableSet(dependencies);
        this.providerDependencies = Collections.unmodifiableSet(deferredDependencies);
        Collections.unmodifiableSet(setQueries);
        this.setDependencies = Collections.unmodifiableSet(setDeferredQueries);
        Collections.unmodifiableSet(setProviderQueries);
        this.delegate = runtime;
    }

    public final Set getAllOf(Class cls) {
        return getAll(QualifiedKey.of(cls));
    }

    @Override
    public final <T> ConfigSource<T> getProvider(QualifiedKey<T> key) {
        if (!providerDependencies.contains(key)) {
            throw new DependencyException("Attempting to request an undeclared dependency Provider<" + key + ">.");
        }

        return delegate.getProvider(key);
    }

    @Override
    public final <T> T getInstance(QualifiedKey<T> key) {
        if (!allowedDependencies.contains(key)) {
            throw new DependencyException("Attempting to request an undeclared dependency " + key + ".");
        }

        return delegate.getInstance(key);
    }

    @Override
    public final <T> ConfigSource<T> getProviderOf(Class<T> cls) {
        return getProvider(QualifiedKey.of(cls));
    }

    @Override
    public final <T> Set<T> getAll(QualifiedKey<T> key) {
        if (!setDependencies.contains(key)) {
            throw new DependencyException("Attempting to request an undeclared dependency Set<" + key + ">.");
        }

        return delegate.getAll(key);
    }

    @Override
    public final <T> T get(Class<T> cls) {
        // Checks the same set as getInstance, but the exception message names the class rather
        // than the key.
        QualifiedKey key = QualifiedKey.of(cls);
        if (!allowedDependencies.contains(key)) {
            throw new DependencyException("Attempting to request an undeclared dependency " + cls + ".");
        }

        Object result = delegate.get(cls);

        // For EmptyMarkerB3, the delegate's object is handed back wrapped in a
        // DelegatingDependency rather than directly.
        if (!cls.equals(EmptyMarkerB3.class)) {
            return (T) result;
        }

        return (T) new DelegatingDependency((EmptyMarkerB3) result);
    }

    public static final class DelegatingDependency implements EmptyMarkerB3 {

        public final EmptyMarkerB3 delegate;

        public DelegatingDependency(EmptyMarkerB3 delegate) {
            this.delegate = delegate;
        }
    }
}
