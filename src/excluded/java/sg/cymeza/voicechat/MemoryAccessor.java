/*
 * Abstract offset-based memory access, with a native and a Java implementation created once as
 * shared static instances.
 */
package sg.cymeza.voicechat;

public abstract class MemoryAccessor {
    public static final NativeMemoryAccessor nativeAccessor = new NativeMemoryAccessor();
    public static final JavaMemoryAccessor javaAccessor = new JavaMemoryAccessor();

    public abstract void readLong(Object obj, long offset);

    public abstract void writeObject(long offset, Object obj, Object obj2);
}
