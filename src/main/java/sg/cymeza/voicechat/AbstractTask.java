/*
 * Base type for tasks whose work lives in the abstract execute method.
 */
package sg.cymeza.voicechat;

public abstract class AbstractTask {
    public abstract void execute();
}
