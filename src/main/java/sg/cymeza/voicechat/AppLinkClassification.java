/*
 * AppLinkClassification holds an immutable pair: whether a link is an app link, and an optional
 * name.
 */
package sg.cymeza.voicechat;

public final class AppLinkClassification
{
    public final boolean isAppLink;
    public final String name;

    public AppLinkClassification(String s, boolean flag)
    {
        name = s;
        isAppLink = flag;
    }

    @Override
    public final String toString()
    {
        String s = isAppLink ? "Applink" : "Unclassified";
        // A null name gives just the label, e.g. "Unclassified". Otherwise the result is, e.g.,
        // "Applink(home)".
        if (name != null)
        {
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append(s).append("(").append(name).append(")");
            return stringbuilder.toString();
        } else
        {
            return s;
        }
    }
}
