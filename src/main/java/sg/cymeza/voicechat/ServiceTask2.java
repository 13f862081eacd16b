package sg.cymeza.voicechat;

/** A one-shot service job: start() runs it, and finished is set once it is done so it is not started again. */
public abstract class ServiceTask2 {
    public boolean finished;

    public abstract void start();
}
