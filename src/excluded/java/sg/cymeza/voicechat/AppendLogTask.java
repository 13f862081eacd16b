/*
 * Runnable that adds line plus a trailing newline to owner.logger.buffer on whatever thread runs
 * it.
 */
package sg.cymeza.voicechat;

/** Task to append a log line */
public final class AppendLogTask implements Runnable {
  public final LogOwner owner;
  public final String line;

  public AppendLogTask(LogOwner owner, String line) {
    this.owner = owner;
    this.line = line;
  }

  @Override
  public final void run() {
    owner.logger.buffer.append(line + "\n");
  }
}
