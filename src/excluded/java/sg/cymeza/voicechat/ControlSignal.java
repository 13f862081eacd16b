package sg.cymeza.voicechat;

/** A script value that stops the evaluation of the remaining statements of a list (break, continue, return). */
public interface ControlSignal extends ScriptValue {
}
