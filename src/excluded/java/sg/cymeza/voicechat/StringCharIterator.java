/*
 * Walks the text of a StringWrapper one char at a time, returning each char as a new
 * single-character StringWrapper.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class StringCharIterator implements Iterator {
    /**
     * Index of the next char to return; it starts at 0 and equals the count of chars already
     * returned.
     */
    public int position;
    public final StringWrapper source;

    public StringCharIterator(StringWrapper wrapper) {
        source = wrapper;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return position < source.value.length();
    }

    @Override // java.util.Iterator
    public final Object next() {
        int pos = position;
        StringWrapper wrapper = source;
        // Past the end, next throws NoSuchElementException, as the Iterator contract requires.
        if (pos >= wrapper.value.length()) {
            throw new NoSuchElementException();
        }
        // Chars are UTF-16 units, so a surrogate pair comes out as two separate wrappers.
        char charAt = wrapper.value.charAt(position);
        position++;
        return new StringWrapper(String.valueOf(charAt));
    }
}
