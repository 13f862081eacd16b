/*
 * Generic subclass of x2b that adds a second type parameter R and declares no members.
 */
package sg.cymeza.voicechat;

public final class ResultHolder<T,R> extends x2b<T> {}
