/*
 * Empty abstract class with no members, usable only as a base type.
 */
package sg.cymeza.voicechat;

public abstract class AbstractPlaceholder4 {}
