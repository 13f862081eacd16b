/*
 * Combines the Named, Identifiable2 and Describable contracts and adds a simple-name accessor.
 */
package sg.cymeza.voicechat;

public interface NamedTypeRef<T> extends Named, Identifiable2, Describable {
   String getSimpleName();

   @Override
   int hashCode();
}
