/*
 * Keeps a list of index pairs and mirrors adds and removals into the registry store by selecting
 * or deselecting the record found by the first index.
 */
package app.ui;

import java.util.Vector;

/**
 * Storage for tagged records, each kept as a pair of indexes.
 */
public class ItemList
{

  /**
   * Starts with room for 10 entries and grows by 5 at a time.
   */
  Vector items = new Vector(10, 5);

  public ItemList()
  {
  }

  /**
   * Duplicates are not checked, so adding the same pair twice stores two entries and selects the
   * record twice.
   */
  public void addItem(int vitemindex, int pitemindex)
  {
    ItemEntry entry = new ItemEntry(vitemindex, pitemindex);
    AppConstants.registry.store.find(vitemindex).select();
    items.add(entry);
  }

  public void removeItem(int vitemindex, int pitemindex)
  {
    int ii = items.size();
    boolean notfound = true;
    // The loop stops after the first matching pair, so a duplicate pair leaves later copies in
    // place.
    for (int i = 0; i < ii && notfound; i++)
    {
      ItemEntry itementry = (ItemEntry) items.elementAt(i);
      if (itementry.getFirst() == vitemindex && itementry.getSecond() == pitemindex)
      {
        notfound = false;
        AppConstants.registry.store.find(vitemindex).deselect();
        items.removeElementAt(i);
      }
    }
  }

  public int getCount()
  {
    return items.size();
  }

  public void clear()
  {
    int ii = items.size() - 1;
    // Walks from the end so that removeElementAt never shifts an entry that has not been visited
    // yet.
    for (int i = ii; i >= 0; i--)
    {
      ItemEntry itementry = (ItemEntry) items.elementAt(i);
      AppConstants.registry.store.find(itementry.getFirst()).deselect();
      items.removeElementAt(i);
    }
  }

  public ItemEntry getItem(int index)
  {
    ItemEntry rc = null;
    // An index at or past the end gives null instead of throwing.
    if (index < items.size())
    {
      rc = (ItemEntry) items.elementAt(index);
    }
    return rc;
  }

  public void removeItemAt(int index)
  {
    if (index < items.size())
    {
      ItemEntry rc = (ItemEntry) items.elementAt(index);
      AppConstants.registry.store.find(rc.getFirst()).deselect();
      items.removeElementAt(index);
    }
  }

  /**
   * Overwrites the first index of every entry; the store's selection is not updated to match.
   */
  public void setAllFirstState(int state)
  {
    int ix = 0;
    int limit = items.size();
    ItemEntry recitement;
    while (ix < limit)
    {
      recitement = (ItemEntry) items.elementAt(ix++);
      recitement.setFirst(state);
    }
  }

  public void setAllSecondState(int state)
  {
    int ix = 0;
    int limit = items.size();
    ItemEntry recitement;
    while (ix < limit)
    {
      recitement = (ItemEntry) items.elementAt(ix++);
      recitement.setSecond(state);
    }
  }

}
