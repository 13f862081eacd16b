/*
 * Iterator whose hasNext takes a coroutine callback for its Boolean answer; next returns the
 * element.
 */
package sg.cymeza.voicechat;

public interface AsyncIterator<E> {
    Object hasNext(CoroutineCallback<? super Boolean> coroutineCallback);

    E next();
}
