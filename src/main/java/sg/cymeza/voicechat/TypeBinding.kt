/*
 * Pairs an item class with an ItemViewDelegate2 and a Linker, with equality over all three fields,
 * so bindings compare and hash by value rather than by identity.
 */
package sg.cymeza.voicechat

class TypeBinding<T>(
    val clazz: Class<out T>,
    val delegate: ItemViewDelegate2<T, *>,
    val linker: Linker<T>
) {

    override fun toString(): String {
        return "Type(clazz=$clazz, delegate=$delegate, linker=$linker)"
    }


    override fun equals(other: Any?): Boolean {
        return (this === other)
                ||
                (((other is TypeBinding<*>) &&
                        (this.clazz == other.clazz)) &&
                        (this.delegate == other.delegate) &&
                        (this.linker == other.linker))
    }

    override fun hashCode(): Int {
        // Combines the three hashes with factor 31 over the same fields equals compares, so equal
        // bindings hash alike.
        return ((this.clazz.hashCode() * 31 + this.delegate.hashCode()) * 31 + this.linker.hashCode())
    }
}
