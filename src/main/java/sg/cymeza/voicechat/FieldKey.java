package sg.cymeza.voicechat;

public @interface FieldKey {
    String key();
}
