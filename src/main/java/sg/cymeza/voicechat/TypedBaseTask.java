/*
 * Abstract BaseTask subclass with five type parameters and no members of its own.
 */
package sg.cymeza.voicechat;

public abstract class TypedBaseTask<T1, T2, R2, R1, E1> extends BaseTask {
}
