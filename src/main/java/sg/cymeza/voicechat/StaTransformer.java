/*
 * Single-method contract that maps one SplitInstallSessionStateBase to another.
 */
package sg.cymeza.voicechat;

public interface StaTransformer {
    SplitInstallSessionStateBase transform(SplitInstallSessionStateBase sessionState);
}
