/*
 * Keeps type bindings in registration order, so each binding's list index serves as its id. A
 * lookup by class prefers an exact class match. Otherwise it takes the first binding whose class
 * is a supertype of the class asked for, or returns -1.
 */
package sg.cymeza.voicechat

import java.util.ArrayList

class TypePool(capacity: Int) : TypeRegistry {

    private val types: MutableList<TypeBinding<*>> = ArrayList(capacity)

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getType(index: Int): TypeBinding<T> {
        // The cast is unchecked, so a wrong T fails only where the result is used; an out-of-range
        // index throws.
        return types[index] as TypeBinding<T>
    }

    override fun <T : Any> register(type: TypeBinding<T>) {
        // Duplicates are not rejected; for a class registered twice, indexOfClass always returns
        // the earlier binding.
        types.add(type)
    }

    override fun indexOfClass(clazz: Class<*>): Int {
        var i = -1
        for ((index, type) in types.withIndex()) {
            if (type.clazz == clazz) {
                i = index;
                break
            }
        }
        if (i != -1) {
            return i
        }

        // Example: with bindings [Any, String], String matches index 1 exactly, even though Any
        // comes first.
        var j = -1;
        for ((index, type) in types.withIndex()) {
            if (type.clazz.isAssignableFrom(clazz)) {
                j = index;
                break
            }
        }
        return j
    }

    override fun containsClass(clazz: Class<*>): Boolean {
        // Exact match only, so this can be false while indexOfClass still finds a supertype
        // binding.
        return types.any { it.clazz == clazz }
    }
}
