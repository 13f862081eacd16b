/*
 * Marker interface with no members, parameterised by a DataSource2 subtype.
 */
package sg.cymeza.voicechat;

public interface DataSourceHolder<T extends DataSource2> {
}
