package sg.cymeza.voicechat;

/**
 * Maps a TypeSource to a Class.
 */
public interface ClassResolver<T>
{
    Class resolveClass(TypeSource typeSource);
}
