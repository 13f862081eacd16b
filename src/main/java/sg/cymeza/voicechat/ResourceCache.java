/*
 * ResourceCache is a mutable record describing a cached resource: its source url, mime type, md5,
 * header and local path. toString renders every field for logging.
 */
package sg.cymeza.voicechat;

public final class ResourceCache
{
    public String localPath;
    public String header;
    public String md5;
    public String mime;
    public String url;

    public ResourceCache()
    {
    }

    /**
     * The argument is ignored, so this constructor leaves all fields null, the same as the
     * no-argument one.
     */
    public ResourceCache(int ignored)
    {
    }

    @Override
    public final String toString()
    {
        StringBuilder stringbuilder = new StringBuilder();
        // Each field is quoted, so an unset field prints as 'null'.
        stringbuilder.append("ResourceCache{url='").append(url).append("'");
        stringbuilder.append(", mime='").append(mime).append("'");
        stringbuilder.append(", md5='").append(md5).append("'");
        stringbuilder.append(", header='").append(header).append("'");
        stringbuilder.append(", localPath='").append(localPath).append("'");
        stringbuilder.append("}");
        return stringbuilder.toString();
    }
}
