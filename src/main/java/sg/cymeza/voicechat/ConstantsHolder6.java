/*
 * Declares an empty final class that has no fields and no methods.
 */
package sg.cymeza.voicechat;

public final class ConstantsHolder6 {}
