package sg.cymeza.voicechat;

import java.util.Map;

public final class CachedLookupTable implements LookupSource
{
  public Map cache;
  public Object parentSource;

  public CachedLookupTable(String path)
  {
    parentSource = path;
  }

  /**
   * Cached entries win. On a miss, a LookupSource parent is asked; a table built from a path has
   * none, so the id is absent.
   */
  public final LookupEntry lookup(int id)
  {
    if (cache != null && cache.containsKey(id))
      return (LookupEntry) cache.get(id);

    return parentSource instanceof LookupSource ? ((LookupSource) parentSource).get(id) : null;
  }

  @Override
  public final LookupEntry get(int id)
  {
    return lookup(id);
  }

  @Override
  public final boolean contains(int id)
  {
    // True only for a non-null entry, so a cached null counts as absent.
    LookupEntry result = lookup(id);

    return (result == null) ? false : true;
  }

  public CachedLookupTable()
  {
  }
}
