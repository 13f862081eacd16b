package sg.cymeza.voicechat;

/**
 * Count, size and indexed access are separate methods; items are ints.
 */
public interface ValueSource2 {
    int getCount();

    int getSize();

    int getItemAt(int index);
}
