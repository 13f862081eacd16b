/*
 * Suspend-function type over eight parameter types and result R; it adds no members.
 */
package sg.cymeza.voicechat;

public interface OctaFunction<P1, P2, P3, P4, P5, P6, P7, P8, R> extends SuspendFunction<R> {
}
