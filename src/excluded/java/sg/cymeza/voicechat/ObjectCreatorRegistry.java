/*
 * Chooses how to build a new instance of a requested type and returns a Supplier4 that produces
 * it. The order of preference is a creator registered for the exact generic type, then one
 * registered for the raw class, then the class's own no-argument constructor. After that,
 * collection and map types get a default creator picked by the most specific interface the raw
 * class extends. Any other class falls back to a ReflectiveCreator.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

public final class ObjectCreatorRegistry {
    /**
     * Keyed by both full generic types and raw classes; create looks up the exact type first, then
     * the raw class.
     */
    public final Map<Type, Supplier0<?>> creators;
    public final AccessibilityHelper2 excluder = AccessibilityHelper2.IMPL;

    public ObjectCreatorRegistry(Map<Type, Supplier0<?>> map) {
        this.creators = map;
    }

    @Override
    public final String toString() {
        return this.creators.toString();
    }

    public final <T> Supplier4<T> create(TypeToken<T> typeToken) {
        Type type = typeToken.type;
        Map map = this.creators;
        Supplier0 typeCreator = (Supplier0) map.get(type);
        if (typeCreator != null) {
            return new CreatorByType(typeCreator, type);
        }
        Class<? super T> cls = typeToken.rawType;
        Supplier0 rawTypeCreator = (Supplier0) map.get(cls);
        if (rawTypeCreator != null) {
            return new CreatorByRawType(rawTypeCreator, type);
        }
        ConstructorSupplier constructorSupplier = null;
        try {
            Constructor<? super T> declaredConstructor = cls.getDeclaredConstructor();
            // A private or package-private no-argument constructor is opened through the excluder
            // before it is wrapped, so it can still be called.
            if (!declaredConstructor.isAccessible()) {
                this.excluder.setAccessible(declaredConstructor);
            }
            ConstructorSupplier created = new ConstructorSupplier(declaredConstructor);
            constructorSupplier = created;
        } catch (NoSuchMethodException e) {
            // no no-arg constructor, fall back to the collection/map defaults
        }
        // A no-argument constructor beats the collection defaults, so a concrete class such as
        // ArrayList is built through its own constructor; interfaces have none and continue below.
        if (constructorSupplier != null) {
            return (Supplier4<T>) constructorSupplier;
        }
        Supplier4 creator = null;
        // Checks run from most to least specific, because a ConcurrentNavigableMap is also a
        // ConcurrentMap and a SortedMap, and a SortedSet is also a Set.
        if (!Collection.class.isAssignableFrom(cls)) {
            if (Map.class.isAssignableFrom(cls)) {
                if (ConcurrentNavigableMap.class.isAssignableFrom(cls)) {
                    creator = new NinePatchHelper();
                } else if (ConcurrentMap.class.isAssignableFrom(cls)) {
                    creator = new ViewExtensions();
                } else if (SortedMap.class.isAssignableFrom(cls)) {
                    creator = new CryptoUtil();
                } else if (!(type instanceof ParameterizedType)
                        || String.class.isAssignableFrom(new TypeToken<>(((ParameterizedType) type).getActualTypeArguments()[0]).rawType)) {
                    // Taken when the map type is raw or its key type argument is String; e.g.
                    // Map<String, Integer> lands here, while Map<Integer, String> goes to
                    // LoginUtils.
                    creator = new ImpeachDataMapper();
                } else {
                    creator = new LoginUtils();
                }
            }
        } else if (SortedSet.class.isAssignableFrom(cls)) {
            creator = new FileStreams();
        } else if (EnumSet.class.isAssignableFrom(cls)) {
            creator = new EnumSetCreator(type);
        } else if (Set.class.isAssignableFrom(cls)) {
            creator = new ColorReporter();
        } else if (Queue.class.isAssignableFrom(cls)) {
            creator = new ImageCodec();
        } else {
            creator = new EmptyFactory();
        }
        // creator is null only when the raw class is neither a Collection nor a Map.
        return creator != null ? creator : (Supplier4<T>) new ReflectiveCreator(cls, type);
    }
}
