/*
 * Implements GiftInfoResult with an empty body and adds nothing of its own.
 */
package sg.cymeza.voicechat;

public final class NoOpCallback5 implements GiftInfoResult {}
