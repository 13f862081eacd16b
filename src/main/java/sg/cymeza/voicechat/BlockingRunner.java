/*
 * Declares a runner that executes a Producer and returns its value.
 */
package sg.cymeza.voicechat;

public interface BlockingRunner {
    <T> T execute(Producer<T> producer);

    public interface Producer<T> {
        T produce();
    }

}
