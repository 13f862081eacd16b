/*
 * Holds one ContainerSource reference, fixed at construction and exposed as a public field.
 */
package sg.cymeza.voicechat;

public final class Container {
    public final ContainerSource source;

    public Container(ContainerSource source) {
        this.source = source;
    }
}
