package app.keynumber;

import app.common.DbState;

import app.data.BaseRecord;
import app.data.DataObject;
import app.data.DataHelper;
import app.data.DbConnection;
import app.data.DataException;
import app.data.EventSink;
import app.data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Registro de la tabla tkeynber, identificado por depcod y usercod.
 */
public class KeyNumber extends BaseRecord implements Cloneable, Serializable
{
  /**
   * Shared by every KeyNumber instance. It is set through setDefaultConnection.
   */
  private static DbConnection defaultConnection;
  private static String schemaPrefix = null;

  private DataId dataId;
  private transient DataHelper persister;
  private String serialCod = null;
  
  /**
  * Contiene un flag por cada campo que no es
  *   parte de la llave que indica si un valor ha sido sido modificado.
  */
  boolean[] changed = new boolean[1];

  /**
   * The changed array holds one flag per entry in the non-key column list. serialcod is index 0.
   * Adding a non-key column here means growing changed to match.
   */
  static TableDefinition sqlBuilder = new TableDefinition("tkeynber",
    new String[]{"depcod","usercod"},
    new String[]{"serialcod"},
    new String[]{"depcod","usercod"},
    null
  );


  /**
  * Crea una instancia nueva de KeyNumber con los campos
  * inicializados a los valores por defectos. Esta instancia, es usada
  * para una nueva inserci&oacute;n.
  */
  public KeyNumber(  )
  {
    this((DataId)null, (DbConnection)null);
  }
  
  /**
  * Crea una instancia nueva de KeyNumber que usa la
  * conexi&oacute;n indicada. Esta instancia no contiene los datos
  * de la fila. Para recuperar los datos debe hacer <i>retrieve()</i>.
  *
  * @param dbConnection conexi&oacute;n usada por este registro.
  * @see #retrieve()
  * @see #KeyNumber()
  */
  public KeyNumber( DbConnection dbConnection )
  {
    this((DataId)null, dbConnection);
  }

  /**
  * Crea una instancia nueva de KeyNumber identificado
  * por <b>dataId</b>. Esta instancia no contiene los datos
  * de la fila. Para recuperar los datos debe hacer <i>retrieve()</i>.
  *
  * @param dataId identificador del registro.
  * @see #retrieve()
  * @see #KeyNumber()
  */
  public KeyNumber( DataId dataId )
  {
    this(dataId, (DbConnection)null);
  }
  
  /**
  * Crea una instancia nueva de KeyNumber identificado
  * por <b>dataId</b>. Esta instancia no contiene los datos
  * de la fila. Para recuperar los datos debe hacer <i>retrieve()</i>.
  *
  * @param dataId identificador del registro.
  * @param dbConnection conexi&oacute;n usada por este registro.
  * @see #retrieve()
  * @see #KeyNumber()
  */
  public KeyNumber( DataId dataId, DbConnection dbConnection )
  {
    super( dbConnection );
    if (dataId == null)
    {
      // A null key is replaced by an empty DataId, so dataId is never null afterwards.
      this.dataId = new DataId();
    }
    else
    {
      this.dataId = dataId;
    }
    // The helper is bound to this key. setDataId rebinds it whenever the key is replaced.
    this.persister = new DataHelper( this.dataId, this );
    
  }

  
  /**
   * The method names must match the strings the operations pass to dispatchRemote. An unknown name
   * does nothing. For "update(dataId)", params[0] must be a DataId.
   */
  public void dispatch( String method, Object[] params )
        throws Exception
  {


    if (method.equals("retrieve()"))
    {
      retrieve();
    }
    else if (method.equals("add()"))
    {
      add();
    }
    else if (method.equals("delete()"))
    {
      delete();
    }
    else if (method.equals("updateAll()"))
    {
      updateAll();
    }
    else if (method.equals("update(dataId)"))
    {
      update((DataId)params[0]);
    }
    else if (method.equals("update()"))
    {
      update();
    }
  }

  protected EventSink getEvents()
  {
    return events;
  }



  /**
   * Unlike getConnection, this skips any instance connection. It tries the class-wide default
   * first, then the current connection.
   */
  protected static DbConnection getConnectionOrDefault()
  {
    if (defaultConnection != null)
    {
      return defaultConnection;
    }
    else
    {
      return DbConnection.getCurrent();
    }  
  }

  
  protected void setLocked( boolean b )
  {
    super.setLocked(b);
  }
  
  void setDepcod    ( String s )
  {
    dataId.setDepcod( s );
  }
  
  /**
   * Used when loading values. Unlike setSerialcodValue, it never sets changed[0] or the modified
   * state, and it fires a property change only while listening.
   */
  void setSerialcod    ( String s )
  {
    if (listening)
    {
      String olds = serialCod;
      serialCod = s;
      notifier.firePropertyChange( "serialcod", olds, s );
    }
    else
    {
      serialCod = s;
    }
  }
  
  void setUsercod    ( String s )
  {
    dataId.setUsercod( s );
  }
  
  /**
   * Inserta en la base de datos el registro definido por
   * esta instancia de KeyNumber. Todos
   * los valores de este objeto son usados, y si ellos
   * estan fuera de su rango l&iacute;mites una DataException es lanzada.
   * 
   * @see #retrieve()
   * @see #delete()
   */
  public void add() throws DataException
  {
  
    // Invoca a un objeto remoto
    if ( !isLocal() && isRemote() )
    {
      // When the record is remote and not local, the call is forwarded by name and nothing runs
      // against the database here.
      dispatchRemote("add()",new Object[0]);
      return;
    }


    try
    {
      if (getConnection() != null)
      {
        statement = getConnection().getJdbcConnection().prepareStatement(
          "INSERT INTO " + ( getTablePrefix() ) + "\"tkeynber\" (" +
          "                   \"depcod\"," +               
          "                   \"usercod\"," +               
          "                   \"serialcod\" )" +               
          "           VALUES (?," +
          "                   ?," +
          "                   ?) "
        );
         
        // Nulls and values over the column width are rejected before execution: depcod up to 2
        // characters, usercod up to 3, serialcod up to 5. An empty string passes these checks.
        if ( getDepcod() == null ) throw new DataException ( "COLUMN_NOT_NULLABLE", "depcod");
        if ( getDepcod().length() > 2 ) throw new DataException ( "INVALID_LENGTH", "depcod");
        statement.setObject ( 1, getDepcod(), java.sql.Types.CHAR );
        if ( getUsercod() == null ) throw new DataException ( "COLUMN_NOT_NULLABLE", "usercod");
        if ( getUsercod().length() > 3 ) throw new DataException ( "INVALID_LENGTH", "usercod");
        statement.setObject ( 2, getUsercod(), java.sql.Types.CHAR );
        if ( getSerialcod() == null ) throw new DataException ( "COLUMN_NOT_NULLABLE", "serialcod");
        if ( getSerialcod().length() > 5 ) throw new DataException ( "INVALID_LENGTH", "serialcod");
        statement.setObject ( 3, getSerialcod(), java.sql.Types.CHAR );
        
        // Exactly one row must be affected. Zero and more than one are both reported as errors,
        // after closing the statement.
        int rows = statement.executeUpdate(); 
        if ( rows == 0 )
        {
          statement.close();
          throw new DataException ( "METHOD_AFFCTD_NOROWS"  );
        }
        else if ( rows > 1 )
        {
          statement.close();
          throw new DataException ( "METHOD_AFFCTD_MULTROWS" );
        }

        statement.close();
      }
      else
      {

        throw new DataException ("NO_CONNECT_EXIST");

      }

    }
    catch (SQLException sqle)
    {
      throw new DataException("ERROR_IN_METHOD", "add() ", sqle );
    }
    finally
    {
      // Runs on every path, including exceptions, so the statement is closed, its reference is
      // dropped and the lock released even when the operation fails.
      closeStatement();
      statement = null;
      setLocked(false);
    }
    // Reached only on success. The modified state is cleared and listeners are notified only after
    // the row was written.
    setModified( false );
    events.notifyOperation( "add()", null );
  }
   
  
  
  
  /**
   * Crea una copia exacta de esta KeyNumber.
   * Cualquier cambio al campo de esta KeyNumber no afectar&iacute;
   * la copia, y viceversa.
  */
  public Object clone()
  {
    // The key is copied through its own clone and the connection is shared. Change flags and the
    // modified state are not carried over; the copy starts with fresh ones.
    KeyNumber copy = new KeyNumber( (DataId) dataId.clone(), getDbConnection() );
    copy.serialCod = serialCod;
    return copy;
  }
  
  
  
  
  
  /**
   * Borra el registro definido por esta KeyNumber
   * de la base de datos. La columna llave
   * es usada para identificar cual registro borrar.
   * Todos los otros valores en este objeto son ignorados.
   * Despu&eacute;s del borrado, todos los valores en el objeto 
   * permanecen sin cambios. Si el borrado de los registro es
   * exitoso, un evento <i>operation()</i> es llamado.
   * 
   * @see #add()
   */
  public void delete() throws DataException
  {
  
    // Invoca a un objeto remoto
    if ( !isLocal() && isRemote() )
    {
      dispatchRemote("delete()",new Object[0]);
      return;
    }
    try
    {
      if ( getConnection() != null )
      {
        statement = getConnection().getJdbcConnection().prepareStatement(
          "DELETE FROM " + ( getTablePrefix() ) + "\"tkeynber\" WHERE " +
          "             \"depcod\" = ? AND " +
          "             \"usercod\" = ? " 
        );
         
        if ( getDepcod() == null ) throw new DataException ( "COLUMN_NOT_NULLABLE", "depcod");
        if ( getDepcod().length() > 2 ) throw new DataException ( "INVALID_LENGTH", "depcod");
        statement.setObject ( 1, getDepcod(), java.sql.Types.CHAR );
        if ( getUsercod() == null ) throw new DataException ( "COLUMN_NOT_NULLABLE", "usercod");
        if ( getUsercod().length() > 3 ) throw new DataException ( "INVALID_LENGTH", "usercod");
        statement.setObject ( 2, getUsercod(), java.sql.Types.CHAR );
        
        int rows = statement.executeUpdate(); 
        if ( rows == 0 )
        {
          statement.close();
          throw new DataException ( "METHOD_AFFCTD_NOROWS"  );
        }
        else if ( rows > 1 )
        {
          statement.close();
          throw new DataException ( "METHOD_AFFCTD_MULTROWS" );
        }

        statement.close();
      }
      else
      {

        throw new DataException ("NO_CONNECT_EXIST");

      }

    }
    catch (SQLException sqle)
    {
      throw new DataException("ERROR_IN_METHOD", "delete() ", sqle );
    }
    finally
    {
      closeStatement();
      statement = null;
      setLocked(false);
    }
    setModified( false );
    events.notifyOperation( "delete()", null );
  }

  
  /**
  * Retorna si los valores contenidos en esta instancia de
  *  KeyNumber son los mismos valores en la instancia
  *  pasada como par&aacute;metro. Este m&eacute;todo revisa
  *  para igualidad cada campo en esta instancia, excepto para
  *  los campos <code>DataId</code>, los cuales son comparados
  *  usando el m&eacute;todo <code>DataId.equals</code>
  * 
  * @return  un boolean indicando si los campos de esta instancia
  *          son igual que los campos de la instancia pasada.
  */
  public boolean equals(Object object)
  {
    if ( ! ( object instanceof KeyNumber ) )
    {
      return false;
    }
    KeyNumber compare = (KeyNumber) object;
    if( ! dataId.equals( compare.dataId ) ) return false;
    // The reference check lets two null values count as equal. One null against a non-null value
    // is not equal.
    if (serialCod != compare.serialCod )
    {
      if (serialCod == null || compare.serialCod == null)
      {
        return false;
      }
      else if( ! serialCod.equals( compare.serialCod ) )
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Devuelve los valores depcod, usercod y serialcod de este record
   * en un arreglo de objetos.
   * 
   * @return  los valores de este record como un arreglo de objetos.
  */
  public Object[] getKeyValues()
  {
    // The order is fixed: depcod, usercod, serialcod.
    return new Object[] {
      getDepcod(),
      getUsercod(),
      getSerialcod() };
  }
  
  
  /**
   * Devuelve los valores depcod, usercod y serialcod de este record
   * en un arreglo de String.
   * 
   * @return  los valores de este record como un arreglo de String.
  */
  public String[] getKeyStrings()
  {
    return new String[] {
      getDepcod(),
      getUsercod(),
      getSerialcod() };
  }
  
  
  /**
   * Devuelve la conexi&oacute;n <code>DbConnection</code> activa
   * para esta KeyNumber. Esta conexi&oacute;n es usada 
   * para todas las operaciones en esta KeyNumber.
   *
   * @see #getDefaultConnection()
   * @see #setDefaultConnection(DbConnection)
  */
  public DbConnection getConnection()
  {
    // Lookup order is the instance connection, then the class-wide default, then
    // DbConnection.getCurrent().
    if (getDbConnection() != null)
    {
      return getDbConnection();
    }
    else if (getDefaultConnection() != null)
    {
      return getDefaultConnection();
    }
    else
    {
      return DbConnection.getCurrent();
    }
  }

  
  /**
   * Devuelve el valor actual del DataId para esta KeyNumber.
   *
   * @return  el DataId para esta KeyNumber.
  */
  public DataId getDataId()
  {
    return this.dataId;
  }
  
  
  /**
  * Devuelve la conexi&oacute;n que est&aacute; activa
  * por defecto para todas las instancias de KeyNumber.
  *
  * @see #setDefaultConnection(DbConnection)
  * @see #getConnection()
  */
  public static DbConnection getDefaultConnection()
  {
    return defaultConnection;
  }
  
  public String getDepcod(    ){ return dataId.getDepcod();}
  
  
  /**
   * Devuelve el valor actual de la llave para esta KeyNumber.
   *
   * @return  el DataId para esta KeyNumber.
  */
  public DataObject getDataObject()
  {
    return this.dataId;
  }

  
  /**
   * Devuelve el prefijo, el cual es dado al nombre de la tabla o vista.
   * El prefijo t&iacute;picamente es un nombre de esquema.
   * 
   * @return  Un valor String representando el prefijo del nombre 
   *          de la tabla o vista.
  */
  public static String getTablePrefix(  )
  {
     return ( schemaPrefix != null ) ? schemaPrefix : DbState.getSchemaPrefix();
  }


  public String getSerialcod(){ return serialCod;}
  
  public String getUsercod(){ return dataId.getUsercod();}

  
  /**
  * Siempre retorna true porque este objeto es una instancia simple de un cursor.
  */
  public boolean isSingleRow()
  {
    return true;
  }

  /**
  * Siempre retorna false porque este objeto no es una instancia de multi-row.
  */
  public boolean isMultiRow()
  {
    return false;
  }
  
  
  /**
   * Indica si esta KeyNumber o su DataId ha sido modificado
   *
   * @return true si esta KeyNumber ha sido modificada
  */
  public boolean isChanged()
  {
    // True when either the record or its key reports a change.
    return super.isChanged() ||
      dataId.isChanged();
  }



  
  /**
  * Siempre retorna false porque este objeto no es  read-only.
  */
  public boolean isReadOnly()
  {
    return false;
  }
  
  /**
  * Siempre retorna false porque este objeto no es refreshable.
  */
  public boolean isRefreshable()
  {
    return false;
  }
  
  
  /**
  * Siempre retorna false porque este objeto no puede ser buscado.
  */
  public boolean isSearchable()
  {
    return false;
  }

  
  /**
   * Recupera de la base de datos el registro definido
   * por esta KeyNumber. Los atributos <code>DataId</code>
   * de esta instancia (los cuales est&aacute;n compuestos de la llave primaria)
   * deben tener los valores para el registro que debe ser
   * recuperado. Luego de que los valores son recuperados
   * exitosamente el estado modificado de este objeto es puesto a
   * <i>false</i>, y un evento <i>retrieve()</i> llamado.
   */
  public void retrieve() throws DataException
  {
    // Invoca a un objeto remoto
    if ( !isLocal() && isRemote() )
    {
      dispatchRemote("retrieve()",new Object[0]);
      return;
    }

    try
    {
      if (getConnection() != null)
      {

        statement = getConnection().getJdbcConnection().prepareStatement(
          "SELECT              \"serialcod\"         FROM "+ ( getTablePrefix() ) + "\"tkeynber\" WHERE " +
          "             \"depcod\" = ? AND " +
          "             \"usercod\" = ? "
        );
         
        if ( getDepcod() == null ) throw new DataException ( "COLUMN_NOT_NULLABLE", "depcod");
        if ( getDepcod().length() > 2 ) throw new DataException ( "INVALID_LENGTH", "depcod");
        statement.setObject ( 1, getDepcod(), java.sql.Types.CHAR );
        if ( getUsercod() == null ) throw new DataException ( "COLUMN_NOT_NULLABLE", "usercod");
        if ( getUsercod().length() > 3 ) throw new DataException ( "INVALID_LENGTH", "usercod");
        statement.setObject ( 2, getUsercod(), java.sql.Types.CHAR );
      
        ResultSet rs = statement.executeQuery(); 
        // No matching row is an error, not an empty record. The statement is closed before
        // throwing.
        if ( rs.next() == false )
        {
          statement.close();
          throw new DataException( "METHOD_NO_RESULTS" );
        }
        else
        {
          // Only the first matching row is read. wasNull is checked after getString so a SQL NULL
          // is stored explicitly as null.
          setSerialcod( rs.getString(1) );
          if (rs.wasNull()) setSerialcod( null );
        }
        rs.close();
        statement.close();
      }
      else
      {

        throw new DataException ("NO_CONNECT_EXIST");

      }
    }
    catch (SQLException sqle)
    {
      throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqle);
    }
    finally
    {
      // Closing the statement also closes its result set.
      closeStatement();
      statement = null;
      setLocked(false);
    }
    setModified( false );
    events.notifyRetrieve( "retrieve()", null );
  }


  /**
   * Sets every non-key column flag so the next update writes them all.
   */
  void markAllChanged()
  {
    for (int i=0; i < changed.length; i++)
      changed[i] = true;
  }

  /**
   * Closes the current statement if there is one. A close failure is ignored so the operation's
   * own result or exception is kept.
   */
  private void closeStatement()
  {
    try
    {
      if ( statement != null )
        statement.close();
    }
    catch (SQLException sqle)
    {
      // the operation's own outcome takes precedence
    }
  }

  /**
   * Indica la llave primaria donde deben ser aplicados
   * los updates de este KeyNumber.  Esta llave es guardada
   * en una instancia de DataId. Cambiar el DataId permite
   * cambiar la instancia de KeyNumber para actualizar otra 
   * fila. Luego de cambiar el <i>DataId</i>,
   * el estado modificado para este KeyNumber es indic&aacute;do a
   * <i>true</i> y otros listeneres son notificados via un evento <i>dataChange()</i>.
   * 
   *
   * @param dataId la nueva llave para este objeto.
   * @see DataId
   * @throws DataException
   *      si el DataId esta indicando un valor nulo.
   */
  public void setDataId( DataId dataId ) throws DataException
  {
    if (dataId == null)
    {
      throw new DataException ("CANT_SET_DATAID_NULL");
    }
    else
    {
      // The old key is never null here because the constructors always assign one. Its values feed
      // the change events below.
      DataId oldDataId = this.dataId;
      this.dataId = dataId;
      if ( persister == null )
        persister = new DataHelper( this.dataId, this );
      else
        persister.bindDataId( this.dataId );
      setModified( true );
      // Every key flag is set so later updates treat the whole key as changed.
      for (int i=0; i < this.dataId.changedFlags.length; i++)
      {
        this.dataId.changedFlags[i] = true;
      }
      // Three events fire in order: the whole key, then depcod, then usercod, each with its old
      // and new values.
      fireDataChange( "dataId",
        oldDataId,
        dataId );
        
      fireDataChange( "depcod",
        oldDataId.getDepcod(),
        dataId.getDepcod() );
        
      fireDataChange( "usercod",
        oldDataId.getUsercod(),
        dataId.getUsercod() );
        
    }
    
  }
  
  
  
  /**
  * Indica que una conexi&oacute;n active, debe ser usada por defecto para todas las instancias de KeyNumber.
  *
  * @see #getDefaultConnection()
  * @see #getConnection()
  */
  public static void setDefaultConnection( DbConnection newDefaultConn )
  {
    defaultConnection = newDefaultConn;
  }
  
  
  /**
   * Cambia el valor del campo depcod, el cual es parte
   * de la llave primaria.
   * 
   * @param string que indica el valor para el campo depcod.
   */
  public void setDepcodValue( String string )
  {
  
    dataId.setDepcodValue( string );
  
  }
  
  
  /**
  * Guarda un flag indicando si esta instancia ha sido modificada
  *
  * @param modified  Flag esta modificada?
  */
  public void setModified( boolean modified )
  {
    // Clearing resets both the key's flags and the non-key column flags. Setting to true only
    // marks the record and flags no column.
    if (!modified)
    {
      dataId.setModified( false );
      for (int i=0; i < this.changed.length; i++)
        changed[i] = false;
    }
    super.setModified( modified );
  }

  /**
   * Indica la llave usada para esta KeyNumber.  Esta llave es
   * guardada en una instancia <code>DataId</code>.  Cambiar el
   * <code>DataId</code> permite al KeyNumber actualizar otra
   * fila.  Luego de cambiarla el estado
   * modificado para este KeyNumber es indicado a <b>true</b>
   * y otros listeners son notificados via un evento <i>dataChange()</i>.
   * 
   * @param dataObject la nueva llave para este objeto, debe ser un DataId.
   * @see DataId
   * @throws DataException
   *      si el DataId es nulo.
   */
  public void setDataObject( DataObject dataObject ) throws DataException
  {
    setDataId( (DataId) dataObject );
  }
  


  /**
  * Guarda el valor del prefijo para los nombres de tablas o vistas.
  * Este prefijo es es t&iacute;picamente un nombre de esquema.
  * 
  * @param schemaName  nombre del esquema que ser&aacute; usado, o 
  *                    <i>null</i> o cadena vac&iacute;a para no usar ning&uacute;n prefijo.
  */
  public static void setSchemaPrefix( String schemaName )
  {
    // Normalizes the prefix: null becomes "", "" stays "", "hr" becomes "hr." and "hr." is kept as
    // given.
    if ( schemaName == null )
      schemaPrefix = "";
    else if (schemaName.equals(""))
      schemaPrefix = schemaName;
    else if ( ! schemaName.endsWith(".") )
      schemaPrefix = schemaName + ".";
    else
      schemaPrefix = schemaName;
  }
  
  
  /**
   * Edit path for serialcod. It flags the column for update(), marks the record modified and
   * always fires a property change.
   */
  public void setSerialcodValue( String string )
  {
  
    String olds = serialCod;
    changed[0] = true;
    serialCod = string;
    setModified(true);
    notifier.firePropertyChange( "serialcod", olds, string );
  
  }
  public void setUsercodValue( String string )
  {
  
    dataId.setUsercodValue( string );
  
  }

  
  /**
  * Convierte el DataID a un String para la presentaci&oacute;n.
  *
  * @return un string representa el DataID
  */
  public String toString()
  {
    return toKeyString( "." );
  }

  
  /**
  * Convierte el DataID a un String que puede ser parseado usando el simbolo
  * especificado como delimitador.
  *
  * @param delimeter simbolo para separar cada parte del DataId.
  * @return un string que contiene la key separada por el
  *  delimiter.
  */
  public String toKeyString( String delimeter )
  {
    // Example: depcod "01", usercod "ABC", serialcod "00042" with "." gives "01.ABC.00042". A null
    // part appears as "null".
    return ( getDepcod() + delimeter + getUsercod() + delimeter + getSerialcod() );
  }

  /**
   * Actualiza el registro en la base de datos definido
   * por la llave primaria KeyNumber.
   * Solo los valores sin-llave modificados son actualizados.
   * 
   */
  public void update() throws DataException
  {

    // Invoca a un objeto remoto
    if ( !isLocal() && isRemote() )
    {
      // Forwarded with null params. That is valid because dispatch reads no parameters for
      // "update()".
      dispatchRemote("update()",null);
      return;
    }
    try
    {
      if ( getConnection() != null )
      {
        // Rejected before a statement is prepared. The finally block below therefore has to allow
        // for a null statement.
        if ( isChanged() == false )
          throw new DataException( "NO_CHANGES_MADE" );
    
        // When the key has changed, every non-key column is flagged. The statement then writes all
        // of them instead of only the ones edited through setSerialcodValue.
        if ( dataId.isChanged() )
          markAllChanged();

        // The placeholders come from buildUpdate using the same changed array, so the binding
        // below has to follow that order: SET columns first, then the WHERE key. For example, with
        // changed[0] true, serialcod is 1, depcod is 2 and usercod is 3; with it false, depcod is
        // 1 and usercod is 2.
        statement = getConnection().getJdbcConnection().prepareStatement(
          sqlBuilder.buildUpdate( getTablePrefix(), changed ) );

        int col = 1;

         
        // serialcod is bound only when flagged, so col advances one slot fewer when it is
        // unchanged.
        if ( changed[0] )
        {
          if ( getSerialcod() == null ) throw new DataException ( "COLUMN_NOT_NULLABLE", "serialcod");
          if ( getSerialcod().length() > 5 ) throw new DataException ( "INVALID_LENGTH", "serialcod");
          statement.setObject ( col++, getSerialcod(), java.sql.Types.CHAR );
        }
        if ( getDepcod() == null ) throw new DataException ( "COLUMN_NOT_NULLABLE", "depcod");
        if ( getDepcod().length() > 2 ) throw new DataException ( "INVALID_LENGTH", "depcod");
        statement.setObject ( col++, getDepcod(), java.sql.Types.CHAR );
        if ( getUsercod() == null ) throw new DataException ( "COLUMN_NOT_NULLABLE", "usercod");
        if ( getUsercod().length() > 3 ) throw new DataException ( "INVALID_LENGTH", "usercod");
        statement.setObject ( col++, getUsercod(), java.sql.Types.CHAR );
  
        int rows = statement.executeUpdate(); 
        if ( rows == 0 )
        {
          throw new DataException ("METHOD_AFFCTD_NOROWS");
        }
        if ( rows > 1 ) 
        {
          throw new DataException("METHOD_AFFCTD_MULTROWS");
        }
      }
      else
      {

        throw new DataException ("NO_CONNECT_EXIST");

      }
    }
    catch (SQLException sqle)
    {
      throw new DataException("ERROR_IN_METHOD", "update() ",sqle);
    }
    finally
    {
      // The statement can still be null here, because an exception may come before it is prepared.
      try
      {
        // no hay sentencia si se fall√≥ antes de prepararla
        if ( statement != null )
          statement.close();
      }
      catch (SQLException sqle)
      {
         throw new DataException("ERROR_IN_METHOD", "update() ",sqle);
      }
      statement = null; 
      setLocked(false);
    }
    setModified( false );
    events.notifyOperation( "update()", null );
  }


  /**
   * Actualiza el registro en la base de datos definido
   * por el <code>DataId</code> pasado.
   * Esto cambia la identidad primaria (clave primaria) para
   * esta instancia de <code>KeyNumber</code>.
   * Usando esta forma del m&eacute;todo <i>update</i> otras instancias del 
   * KeyNumber sobre la misma fila perder&aacute;n la sincronizaci&oacute;n.
   *
   * @param dataId el DataId que identifica la fila a actualizar.
   * @see DataId
   */
  public void update( DataId dataId ) throws DataException
  {
 
    // Invoca a un objeto remoto
    if ( !isLocal() && isRemote() )
    {
      dispatchRemote("update(dataId)",new Object[] {dataId});
      return;
    }
    try
    {
      if ( getConnection() != null )
      {
        // A null target key is rejected before anything is prepared.
        if (dataId == null)
          throw new DataException ("CANT_SET_DATAID_NULL");
  
        // Looks at this record's own key, not the one passed in. Flags every non-key column when
        // that key has been changed.
        if ( this.dataId.isChanged() )
          markAllChanged();

        statement = getConnection().getJdbcConnection().prepareStatement(
          sqlBuilder.buildUpdateByDataId( getTablePrefix(), changed ) );
  
        int col = 1;
         
        // The bind order must match what buildUpdateByDataId produces for the same changed array:
        // first the key values passed in, then serialcod when it is flagged, and last this
        // record's current key.
        if ( dataId.getDepcod() == null ) throw new DataException ( "COLUMN_NOT_NULLABLE", "depcod");
        if ( dataId.getDepcod().length() > 2 ) throw new DataException ( "INVALID_LENGTH", "depcod");
        statement.setObject ( col++, dataId.getDepcod(), java.sql.Types.CHAR );
        if ( dataId.getUsercod() == null ) throw new DataException ( "COLUMN_NOT_NULLABLE", "usercod");
        if ( dataId.getUsercod().length() > 3 ) throw new DataException ( "INVALID_LENGTH", "usercod");
        statement.setObject ( col++, dataId.getUsercod(), java.sql.Types.CHAR );
        if ( changed[0] )
        {
          if ( getSerialcod() == null ) throw new DataException ( "COLUMN_NOT_NULLABLE", "serialcod");
          if ( getSerialcod().length() > 5 ) throw new DataException ( "INVALID_LENGTH", "serialcod");
          statement.setObject ( col++, getSerialcod(), java.sql.Types.CHAR );
        }
        if ( getDepcod() == null ) throw new DataException ( "COLUMN_NOT_NULLABLE", "depcod");
        if ( getDepcod().length() > 2 ) throw new DataException ( "INVALID_LENGTH", "depcod");
        statement.setObject ( col++, getDepcod(), java.sql.Types.CHAR );
        if ( getUsercod() == null ) throw new DataException ( "COLUMN_NOT_NULLABLE", "usercod");
        if ( getUsercod().length() > 3 ) throw new DataException ( "INVALID_LENGTH", "usercod");
        statement.setObject ( col++, getUsercod(), java.sql.Types.CHAR );
          
        int rows = statement.executeUpdate(); 
        if ( rows == 0 )
        {
          throw new DataException ("METHOD_AFFCTD_NOROWS");
        }
        if ( rows > 1 )
        {
          throw new DataException( "METHOD_AFFCTD_MULTROWS" );
        }
        // Cambia el dataId  pk
        setDataId( dataId );
      }
      else
      {

        throw new DataException ("NO_CONNECT_EXIST");

      }
    }
    catch (SQLException sqle)
    {
      throw new DataException("ERROR_IN_METHOD", "update(dataId) ",sqle);
    }
    finally
    {
      try
      {
        // no hay sentencia si se fall√≥ antes de prepararla
        if ( statement != null )
          statement.close();
      }
      catch (SQLException sqle)
      {
        throw new DataException("ERROR_IN_METHOD", "update(dataId) ",sqle);
      }
      statement = null;
      setLocked(false);
    }
    // This runs after setDataId, which set the record modified and flagged every key field, so the
    // record ends clean under its new key. setDataId is reached only after exactly one row was
    // updated, so a failed update leaves the in-memory key as it was.
    setModified( false );
    events.notifyOperation( "update(dataId)", null );
  }


  /**
   * Actualiza el registro en la base de datos definido
   * por la llave primaria KeyNumber. 
   * Todos los valores sin-llave son actualizados.
   * 
   */
  public void updateAll() throws DataException
  {
    // Invoca a un objeto remoto
    if ( !isLocal() && isRemote() )
    {
      dispatchRemote("updateAll()",new Object[0]);
      return;
    }
    try
    {
      if ( getConnection() != null )
      {
        // Writes serialcod unconditionally, whatever the changed flags say. It still requires a
        // non-null value of at most 5 characters.
        statement = getConnection().getJdbcConnection().prepareStatement(
          "UPDATE "+ ( getTablePrefix() ) + "\"tkeynber\" SET " +
          "                   \"serialcod\" = ?" +
          "         WHERE " +
          "             \"depcod\" = ? AND " +
          "             \"usercod\" = ? " 
        );
  
        if ( getSerialcod() == null ) throw new DataException ( "COLUMN_NOT_NULLABLE", "serialcod");
        if ( getSerialcod().length() > 5 ) throw new DataException ( "INVALID_LENGTH", "serialcod");
        statement.setObject ( 1, getSerialcod(), java.sql.Types.CHAR );
        if ( getDepcod() == null ) throw new DataException ( "COLUMN_NOT_NULLABLE", "depcod");
        if ( getDepcod().length() > 2 ) throw new DataException ( "INVALID_LENGTH", "depcod");
        statement.setObject ( 2, getDepcod(), java.sql.Types.CHAR );
        if ( getUsercod() == null ) throw new DataException ( "COLUMN_NOT_NULLABLE", "usercod");
        if ( getUsercod().length() > 3 ) throw new DataException ( "INVALID_LENGTH", "usercod");
        statement.setObject ( 3, getUsercod(), java.sql.Types.CHAR );
  
        int rows = statement.executeUpdate(); 
        if ( rows == 0 )
        {
          statement.close();
          throw new DataException ( "METHOD_AFFCTD_NOROWS" );
        }
        if ( rows > 1 ) 
        {
          statement.close();
          throw new DataException( "METHOD_AFFCTD_MULTROWS" );
        }

        statement.close();
      }
      else
      {

        throw new DataException ("NO_CONNECT_EXIST");

      }
    }
    catch (SQLException sqle)
    {
      throw new DataException("ERROR_IN_METHOD", "updateAll() ",sqle);
    }
    finally
    {
      closeStatement();
      statement = null;
      setLocked(false);
    }

    setModified( false );
    events.notifyOperation( "updateAll()", null );
  }
}
