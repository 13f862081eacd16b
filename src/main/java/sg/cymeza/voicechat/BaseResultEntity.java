/*
 * Abstract subtype of AbstractEntity with no members of its own.
 */
package sg.cymeza.voicechat;

public abstract class BaseResultEntity
extends AbstractEntity {
}
