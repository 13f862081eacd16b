/*
 * Empty interface declaring no members, usable as a type tag.
 */
package sg.cymeza.voicechat;

public interface MarkerInterface10 {
}
