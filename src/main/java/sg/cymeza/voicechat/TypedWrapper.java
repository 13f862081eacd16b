/*
 * Generic subclass of AbstractBaseEntity that declares no members of its own.
 */
package sg.cymeza.voicechat;

public final class TypedWrapper<T> extends AbstractBaseEntity {
}
