/*
 * Holds the depcod and usercod key values of a record and reports edits through the inherited
 * event sink. The set methods flag their column in changed, mark the object modified and fire a
 * change. The assign methods only fire an event, and only while tracking is on, leaving the flags
 * alone. setModified(false) clears every flag, and equals, clone and joinCodes compare, copy or
 * join the two values.
 */
package keys;

import data.DataObject;

import java.io.Serializable;

public class DataId extends DataObject implements Cloneable, Serializable
{
  // Columns
  private String depcod = null;
  private String usercod = null;


  // Flags to keep track of individual column changes.
  boolean [] changed = new boolean [2];

  public DataId()
  {
  }

  /**
   * Constructor for this Identifier which provides initial values for each
   * column in the Identifier.
   */
  public DataId(String depcod,String usercod)
  {
    assignDepCod( depcod );
    assignUserCod( usercod );
  }

  /**
   * Used for loads rather than edits: it never touches changed or the modified state, and fires a
   * change event only while tracking is on.
   */
  void assignDepCod(String depcod)
  {
    if ( tracking )
    {
      String old = this.depcod;
      this.depcod = depcod;
      eventSink.fireChange("depcod", old, depcod );
    }
    else
      this.depcod = depcod;
  }


  void assignUserCod(String usercod)
  {
    if ( tracking )
    {
      String old = this.usercod;
      this.usercod = usercod;
      eventSink.fireChange("usercod", old, usercod );
    }
    else
      this.usercod = usercod;
  }


  /**
   * Creates a copy of this Identifier
   */
  public Object clone()
  {
    // Fields are copied directly, so the copy fires no events and its changed flags all start
    // false.
    DataId copy = new DataId();
    copy.depcod = depcod;
    copy.usercod = usercod;

    return copy;
  }


  public boolean equals(Object suspect)
  {
    if ( !( suspect instanceof DataId ) )
      return false;

    DataId test = (DataId)suspect;
    // The reference comparison lets two nulls match; a single null makes the keys unequal.
    if ( depcod != test.depcod )
    {
      if ( depcod == null || test.depcod == null )
        return false;

      if ( !depcod.equals( test.depcod ) )
        return false;
    }

    if ( usercod != test.usercod )
    {
      if ( usercod == null || test.usercod == null )
        return false;

      if ( !usercod.equals( test.usercod ) )
        return false;
    }

    return true;
  }


  /**
   * Generates an array of values for each column in the Identifier.
   */
  public Object [] getValues()
  {
    return new Object [] { getDepCod(),getUserCod()  };
  }


  public String [] getStringValues()
  {
    return new String [] { getDepCod(),getUserCod()  };
  }


  public String getDepCod()
  {
    return depcod;
  }


  public String getUserCod()
  {
    return usercod;
  }


  public boolean isAutoKey()
  {
    return false;
  }


  public boolean isReadOnly()
  {
    return false;
  }


  public void setDepCod(String depcod)
  {
    String old = this.depcod;
    changed [0] = true;
    this.depcod = depcod;
    setModified(true);
    eventSink.fireChange("depcod", old, depcod );
  }




  public void setModified(boolean modified)
  {
    if ( !modified )
    {
      for ( int i=0; i < changed.length; i++ )
        changed [i] = false;
    }

    super.setModified( modified );
  }


  public void setUserCod(String usercod)
  {
    String old = this.usercod;
    changed [1] = true;
    this.usercod = usercod;
    setModified(true);
    eventSink.fireChange("usercod", old, usercod );
  }

  public String toString()
  {
    return joinCodes( "." );
  }


  public String joinCodes(String token)
  {
    // String.valueOf turns a null code into "null", so depcod "01", usercod null and token "."
    // give "01.null".
    return new String( String.valueOf(getDepCod()).concat(String.valueOf(token)).concat(String.valueOf(getUserCod())));
  }


}
