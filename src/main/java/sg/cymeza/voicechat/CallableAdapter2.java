/*
 * Adapts a Task2 to ValueMapper, so each apply runs the task and returns its result.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Callable;

import sg.cymeza.voicechat.core.task.Task2;

public final class CallableAdapter2 implements ValueMapper {
    public final Callable callable;

    public CallableAdapter2(Task2 callable) {
        this.callable = callable;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be an Integer or null for this cast to pass; its value is otherwise
        // unused.
        Integer num = (Integer) obj;
        try {
            return this.callable.call();
        } catch (Exception e) {
            // Unchecked exceptions pass through unchanged; checked ones are wrapped so apply needs
            // no throws clause.
            if (e instanceof RuntimeException) {
                throw ((RuntimeException) e);
            }
            if ((Object) e instanceof Error) {
                throw ((Error) (Object) e);
            }
            throw new RuntimeException(e);
        }
    }
}
