/*
 * Generic single-method mapping from F to T; equals is redeclared only as an interface member.
 */
package sg.cymeza.voicechat;

public interface Mapper2<F, T> {
    T apply(F param);

    @Override
    boolean equals(Object obj);
}
