/*
 * Random-access List that reports mutability, can be frozen, and copies itself with a capacity.
 */
package sg.cymeza.voicechat;

import java.util.List;
import java.util.RandomAccess;

public interface FrozenList extends List, RandomAccess {
    FrozenList copyWithCapacity(int capacity);

    boolean isMutable();

    void freeze();
}
