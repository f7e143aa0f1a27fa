package app.ui;

/**
 * One tagged record of an ItemList: a pair of indexes.
 */
public class ItemEntry
{
  private int first;
  private int second;

  public ItemEntry(int first, int second)
  {
    this.first = first;
    this.second = second;
  }

  public int getFirst()
  {
    return first;
  }

  public int getSecond()
  {
    return second;
  }

  public void setFirst(int first)
  {
    this.first = first;
  }

  public void setSecond(int second)
  {
    this.second = second;
  }
}
