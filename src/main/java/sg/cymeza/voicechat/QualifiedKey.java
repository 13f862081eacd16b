package sg.cymeza.voicechat;

/**
 * Identifies a dependency of a component by its type. Two keys for the same class are equal, so
 * keys can be kept in sets and compared against the declared dependencies.
 */
public final class QualifiedKey<T> {
    public final Class<T> type;

    public QualifiedKey(Class<T> type) {
        this.type = type;
    }

    public static <T> QualifiedKey<T> of(Class<T> type) {
        return new QualifiedKey<>(type);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof QualifiedKey && this.type.equals(((QualifiedKey<?>) obj).type);
    }

    @Override
    public int hashCode() {
        return this.type.hashCode();
    }

    @Override
    public String toString() {
        return this.type.getName();
    }
}
