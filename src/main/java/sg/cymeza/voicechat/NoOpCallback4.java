/*
 * Concrete UploadReporter that declares no members, so it adds no behaviour of its own.
 */
package sg.cymeza.voicechat;

public final class NoOpCallback4 implements ReportUploader.UploadReporter {
}
