/*
 * Annotation retained at run time, so its allowedTargets ints can be read by reflection.
 */
package sg.cymeza.voicechat;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface TargetRestriction {
    int[] allowedTargets();
}
