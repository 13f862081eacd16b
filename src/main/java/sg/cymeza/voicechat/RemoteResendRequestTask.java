/*
 * Packages one resend request's identifiers so that, when run, it logs them joined by underscores
 * and passes the same four values to the session's onResendRequest.
 */
package sg.cymeza.voicechat;

public final class RemoteResendRequestTask implements Runnable {

  public final RemoteSession session;
  public final int msgType;
  public final int msgSubtype;
  public final long requestId;
  public final int retryCount;

  public RemoteResendRequestTask(
      int msgType, int msgSubtype, long requestId, int retryCount,
      RemoteSession session) {
    this.msgType = msgType;
    this.msgSubtype = msgSubtype;
    this.requestId = requestId;
    this.retryCount = retryCount;
    this.session = session;
  }

  @Override
  public void run() {
    // Example: type 3, subtype 1, request 42 and retry 2 log as msg=3_1_42_2.
    AppContextHolder2.logDebug(
        "#onRemoteRequestResend, msg=" + msgType + "_" + msgSubtype + "_" + requestId + "_" + retryCount);
    session.onResendRequest(msgType, msgSubtype, requestId, retryCount);
  }
}
