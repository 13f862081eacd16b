/*
 * Adds no members; all its behaviour comes from LocalBackupLbsConfig.
 */
package sg.cymeza.voicechat;

public final class BarcodeWriter extends LocalBackupLbsConfig {
}
