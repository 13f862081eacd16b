package sg.cymeza.voicechat;

/** A frame of a suspended coroutine's call chain: the frame of the coroutine that called it. */
public interface CoroutineFrame {
    CoroutineFrame getCallerFrame();
}
