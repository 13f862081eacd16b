/*
 * Mutable int holder whose no-argument constructor leaves value at zero.
 */
package sg.cymeza.voicechat;

public final class Counter {

    public int value;

    public Counter() {
    }

    public Counter(int value) {
        this.value = value;
    }
}
