/*
 * Typed error whose type string is fixed to the credentials type-in-use attribute constant.
 */
package sg.cymeza.voicechat;

public final class TypeInUseAttributeException extends TypedBase {

    public TypeInUseAttributeException() {
        super("androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR");
    }
}
