/*
 * Annotation naming an adapter class, with a nullSafe flag that defaults to true. It has no
 * @Retention, so it is kept in class files but cannot be read by reflection at runtime.
 */
package sg.cymeza.voicechat;

public @interface TypeAdapterRef {
    Class<?> value();
    boolean nullSafe() default true;
}
