package sg.cymeza.voicechat;

/**
 * Lists service module classes; each one must extend ServiceModule.
 */
public @interface ServiceClassList {
    Class<? extends ServiceModule>[] value();
}
