/*
 * An empty interface with no members, used only as a type.
 */
package sg.cymeza.voicechat;

public interface MarkerInterface17
{
}
