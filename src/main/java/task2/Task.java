package task2;

import app.common.DbState;

import db.DataHelper;
import db.DbConnection;
import db.TableDefinition;

import java.sql.SQLException;
import java.sql.Types;

public class Task  extends db.BaseRecord  implements Cloneable ,java.io.Serializable
{

    /** Default connect */
    private static db.DbConnection defaultConnection;
    private static String schemaPrefix = "";
    /**
     * The column order here sets the order of getValues and the meaning of each changedFlags
     * index. PRIMKEY is the only key column.
     */
    static TableDefinition tableMeta = new TableDefinition("TASK", new String[] {"PRIMKEY"}, new String[] {"ETAT","DEBUT","FIN","INTITULE","DESCRIPTION","RESULTAT"}, new String[] {"PRIMKEY"},null);
    private DataId dataId;
    private transient DataHelper dataIdHandler;
    private String etat =  null;
    private java.sql.Date debut =  null;
    private java.sql.Date fin =  null;
    private String intitule =  null;
    private String description =  null;
    private String resultat =  null;
    /**
     * Index i corresponds to the i-th non-key column in tableMeta: 0 etat, 1 debut, 2 fin, 3
     * intitule, 4 description, 5 resultat. The length and order must stay aligned with that column
     * list and with the changeXxx methods.
     */
    boolean[] changedFlags = new boolean[] {false,false,false,false,false,false};

    /**  Class consructor
    */
    public Task()
    {
        this(null, null);
    }
    /**
     *Class consructor for Task
     *@param    conn   the DbConnection to use to execute the query
     */
    public Task(DbConnection conn)
    {
        this(null, conn);
    }
    /**
     *Class consructor for Task
     *@param    primkey    the table primary key
     */
    public Task(DataId primkey)
    {
        this(primkey, null);
    }
    /**
     *Class consructor for Task
     *@param    primkey    the table primary key
     *@param    conn   the DbConnection to use to execute the query
     */
    public Task(DataId primkey, DbConnection conn)
    {
        super(conn);
        // A null key is replaced by an empty DataId, so dataId is never null after construction.
        if (primkey == null)
            dataId = new DataId();
        else dataId = primkey;
        dataIdHandler = new DataHelper(dataId, this);
    }
    public void execute(String opname, Object[] args)  throws Exception
    {
        // An unknown operation name is ignored without error. "update(dataId)" expects a DataId in
        // args[0], and the other operations ignore args.
        if (opname.equals("retrieve()"))
        	 retrieve();
        else if (opname.equals("add()"))
        	 add();
        else if (opname.equals("delete()"))
        	 delete();
        else if (opname.equals("updateAll()"))
        	 updateAll();
        else if (opname.equals("update(dataId)"))
        	 updateByDataId((DataId)args[0]);
        else if (opname.equals("update()"))
        	 update();
    }
    //protected method getListener returns the associated listener
    protected db.EventSink getListener() { return listener; }
    /**
     *This method is used when the user wants to get the default DbConnection
     */
    protected static db.DbConnection getConnectionOrDefault()
    {
        // Unlike resolveConnection, this skips the instance connection and checks only the
        // class-wide default, then DbConnection.getDefault().
        if (defaultConnection!=null)
            return defaultConnection;
        else return db.DbConnection.getDefault();
    }
    /**
     *protected method setWorking, used to indicate that a query is being executed.
     */
    protected void setWorking(boolean b)  { super.setWorking(b); }
    /**
     *This method mutator for attribute debut from class Task
     *@param java.sql.Date  debut The debut to set
     */
    void setDebut(java.sql.Date debut)
    {
        // These package-level setters fire a property change only while working is set, and
        // otherwise assign silently. Unlike the changeXxx methods, they never touch changedFlags
        // or the changed state, so values loaded this way are not written by update().
        if(working){
            java.sql.Date oldValue = this.debut;
            this.debut = debut; 
            eventSink.firePropertyChange("debut", oldValue, debut); 
        }
        else
           this.debut = debut; 
    }
    /**
     *This method mutator for attribute description from class Task
     *@param String description The description to set
     */
    void setDescription(String description)
    {
        if(working){
            String oldValue = this.description;
            this.description = description; 
            eventSink.firePropertyChange("description", oldValue, description); 
        }
        else
           this.description = description; 
    }
    /**
     *This method mutator for attribute etat from class Task
     *@param String etat The etat to set
     */
    void setEtat(String etat)
    {
        if(working){
            String oldValue = this.etat;
            this.etat = etat; 
            eventSink.firePropertyChange("etat", oldValue, etat); 
        }
        else
           this.etat = etat; 
    }
    /**
     *This method mutator for attribute fin from class Task
     *@param java.sql.Date fin The fin to set
     */
    void setFin(java.sql.Date fin)
    {
        if(working){
            java.sql.Date oldValue = this.fin;
            this.fin = fin; 
            eventSink.firePropertyChange("fin", oldValue, fin); 
        }
        else
           this.fin = fin; 
    }
    /**
     *This method mutator for attribute intitule from class Task
     *@param String intitule The intitule to set
     */
    void setIntitule(String intitule)
    {
        if(working){
            String oldValue = this.intitule;
            this.intitule = intitule; 
            eventSink.firePropertyChange("intitule", oldValue, intitule); 
        }
        else
           this.intitule = intitule; 
    }
    /***
     This method is used to assign a value to the primary key in the case where it is automatically generated
     by the DataBase.
     ***/
    void assignPrimkey(String str) {  dataId.assignPrimkey(str); }

//mutator for Task
//attribute: resultat
    /**
     *This method mutator for attribute resultat from class Task
     *@param String resultat The resultat to set
     */
    void setResultat(String resultat)
    {
        if(working){
            String oldValue = this.resultat;
            this.resultat = resultat; 
            eventSink.firePropertyChange("resultat", oldValue, resultat); 
        }
        else
           this.resultat = resultat; 
    }
    /**
     *This method inserts all the attribute values
     *into the Task table
     */
    public void add()  throws db.DataException
    {
        // In remote mode the call is forwarded by name. These names must match the strings
        // dispatched in execute(), or the forwarded call does nothing.
        if (!isLocalMode() && isRemoteMode())
            forwardExecute("add()", new Object[] { });
        else
        {

        int affectedRows;

        try 
        {
          if(resolveConnection() == null)
            throw new db.DataException("NO_CONNECT_EXIST");
          // The prefix is placed directly before the quoted table name, so it must carry its own
          // separator. For example, "APP." yields APP."TASK".
          statement = resolveConnection().getSqlConnection().prepareStatement("" +
            "INSERT INTO " + getTablePrefix() + "\"TASK\" (" + 
            "                   \"PRIMKEY\"," +
            "                   \"ETAT\"," +
            "                   \"DEBUT\"," +
            "                   \"FIN\"," +
            "                   \"INTITULE\"," +
            "                   \"DESCRIPTION\"," +
            "                   \"RESULTAT\" )" +
            "           VALUES (?," +
            "                   ?," +
            "                   ?," +
            "                   ?," +
            "                   ?," +
            "                   ?," +
            "                   ?) ");

          // Insert rules: primkey, etat, debut and fin are required. primkey may hold at most 10
          // characters and etat at most 1, both bound as CHAR. Lengths are counted with
          // String.length().
          if (getPrimkey() == null)
            throw new db.DataException("COLUMN_NOT_NULLABLE", "primkey");
          if (getPrimkey().length() > 10)
            throw new db.DataException("INVALID_LENGTH", "primkey");
          statement.setObject(1, getPrimkey(), Types.CHAR); 
          if (getEtat() == null)
            throw new db.DataException("COLUMN_NOT_NULLABLE", "etat");
          if (getEtat().length() > 1)
            throw new db.DataException("INVALID_LENGTH", "etat");
          statement.setObject(2, getEtat(), Types.CHAR); 
          if (getDebut() == null)
            throw new db.DataException("COLUMN_NOT_NULLABLE", "debut");
          statement.setDate(3, getDebut()); 
          if (getFin() == null)
            throw new db.DataException("COLUMN_NOT_NULLABLE", "fin");
          statement.setDate(4, getFin()); 
          // intitule, description and resultat are optional: null is written as SQL NULL, and
          // otherwise the value may hold up to 255 characters.
          if (getIntitule() == null)
            statement.setNull(5, Types.VARCHAR);
          else {
            if (getIntitule().length() > 255)
              throw new db.DataException("INVALID_LENGTH", "intitule");
            statement.setObject(5, getIntitule(), Types.VARCHAR); 
          }
          if (getDescription() == null)
            statement.setNull(6, Types.VARCHAR);
          else {
            if (getDescription().length() > 255)
              throw new db.DataException("INVALID_LENGTH", "description");
            statement.setObject(6, getDescription(), Types.VARCHAR); 
          }
          if (getResultat() == null)
            statement.setNull(7, Types.VARCHAR);
          else {
            if (getResultat().length() > 255)
              throw new db.DataException("INVALID_LENGTH", "resultat");
            statement.setObject(7, getResultat(), Types.VARCHAR); 
          }
          affectedRows = statement.executeUpdate();

          // Exactly one affected row counts as success. Zero and more than one each raise their
          // own error code.
          if(affectedRows == 0)
          { 
              statement.close();
              throw new db.DataException("METHOD_AFFCTD_NOROWS");
          }
          else  if(affectedRows > 1)
          {
	    statement.close();
    	    throw new db.DataException("METHOD_AFFCTD_MULTROWS");
          }
          statement.close();
        }
        catch (SQLException e) 
        { 
          throw new db.DataException("ERROR_IN_METHOD", "add() ", e);
        }
        finally 
        { 
          // Runs on every path, so the working flag is cleared and the statement field released
          // even when validation or the database call fails.
          try { if (statement != null) statement.close(); } 
          catch (SQLException e) { throw new db.DataException("ERROR_IN_METHOD", "add() ", e); }
          statement = null; 
          setWorking(false); 
        }
        // Reached only when no exception was thrown. After a failure the flags stay set, so a
        // retry sends the same columns again.
        setChanged(false);
        listener.notifyOperation("add()",null);

        }
    }
    /**
     *This method implements the cloning operation for Task
     */
    public Object clone()
    {
        // The clone receives a cloned key and the same connection, and its changedFlags start all
        // false. The Date fields are assigned by reference, so both objects hold the same Date
        // instances.
        Task objClone = new Task((DataId)dataId.clone(), getConnection());
        objClone.etat = etat;
        objClone.debut = debut;
        objClone.fin = fin;
        objClone.intitule = intitule;
        objClone.description = description;
        objClone.resultat = resultat;
        return objClone;
    }
    /**
     *This method deletes the Task row associated with this object
     */
    public void delete()  throws db.DataException
    {
        if (!isLocalMode() && isRemoteMode())
            forwardExecute("delete()", new Object[] { });
        else
        {

        int affectedRows;

        try 
        {
          if(resolveConnection() == null)
            throw new db.DataException("NO_CONNECT_EXIST");
          statement = resolveConnection().getSqlConnection().prepareStatement("" +
            "DELETE FROM " + getTablePrefix() + "\"TASK\" WHERE " +
            "             \"PRIMKEY\" = ? ");

          if (getPrimkey() == null)
            throw new db.DataException("COLUMN_NOT_NULLABLE", "primkey");
          if (getPrimkey().length() > 10)
            throw new db.DataException("INVALID_LENGTH", "primkey");
          statement.setObject(1, getPrimkey(), Types.CHAR); 
          affectedRows = statement.executeUpdate();

          if(affectedRows == 0)
          { 
              statement.close();
              throw new db.DataException("METHOD_AFFCTD_NOROWS");
          }
          else  if(affectedRows > 1)
          {
	    statement.close();
    	    throw new db.DataException("METHOD_AFFCTD_MULTROWS");
          }
          statement.close();
        }
        catch (SQLException e) 
        { 
          throw new db.DataException("ERROR_IN_METHOD", "delete() ", e);
        }
        finally 
        { 
          try { if (statement != null) statement.close(); } 
          catch (SQLException e) { throw new db.DataException("ERROR_IN_METHOD", "delete() ", e); }
          statement = null; 
          setWorking(false); 
        }
        setChanged(false);
        listener.notifyOperation("delete()",null);

        }
    }
    /**
     *This method implements the equals operation for Task
     *@param Object obj Description of the Parameter
     *@return Description of the Return Value
     */
    public boolean equals(Object obj)
    {
        if (obj instanceof Task == false)
            return false;
        Task other = (Task)obj;

        // Equality covers the key and all six columns, and two nulls count as equal. The
        // connection and changedFlags do not take part.
        if (!dataId.equals(other.dataId))
            return false;
        if (etat!=other.etat)
        {
            if (etat==null || other.etat==null)
                return false;
            if(!etat.equals(other.etat))
                return false;
        } 
        if (debut!=other.debut)
        {
            if (debut==null || other.debut==null)
                return false;
            if(!debut.equals(other.debut))
                return false;
        } 
        if (fin!=other.fin)
        {
            if (fin==null || other.fin==null)
                return false;
            if(!fin.equals(other.fin))
                return false;
        } 
        if (intitule!=other.intitule)
        {
            if (intitule==null || other.intitule==null)
                return false;
            if(!intitule.equals(other.intitule))
                return false;
        } 
        if (description!=other.description)
        {
            if (description==null || other.description==null)
                return false;
            if(!description.equals(other.description))
                return false;
        } 
        if (resultat!=other.resultat)
        {
            if (resultat==null || other.resultat==null)
                return false;
            if(!resultat.equals(other.resultat))
                return false;
        } 
        return true;
    }
    /**
     *Accessor method returning all the table columns values 
     *@return Object[]
     */
    public Object[] getValues()
    {
      // The order is the key followed by the columns in tableMeta order.
      return new Object[] { getPrimkey(), getEtat(), getDebut(), getFin(), getIntitule(), getDescription(), getResultat()};
    }

    /**
     *Accessor method returning all the table columns values 
     *@return String[]
     */
    public String[] getStringValues()
    {
      // String.valueOf turns a null date into the text "null", while null string columns stay null
      // in the array.
      return new String[] { getPrimkey(), getEtat(), String.valueOf(getDebut()), String.valueOf(getFin()), getIntitule(), getDescription(), getResultat()};
    }

	
    /**
     *This method resolve the connection to use to execute the query
     *this operation is done as folows:
     *  - if this.getConnection() not null, return this.getConnection()
     *  - else if getDefaultConnection() not null, return getDefaultConnection()
     *  - if all other cases return DbConnection.getDefault()
     */
    public db.DbConnection resolveConnection()
    {
        if(getConnection() != null)
            return getConnection();
        else if(getDefaultConnection() != null)
            return getDefaultConnection();
        return db.DbConnection.getDefault();
    }
    /**
     *This method accesor for attribute dataId from class Task
     *@return DataId
     */
    public DataId getDataId()
    {
        return dataId;
    }
    /**
     *This method accessor for attribute debut from class Task
     *@return java.sql.Date
     */
    public java.sql.Date getDebut()
    {
        return debut;
    }
    /**
     *This method accessor for attribute Default Connection for Task
     *@return db.DbConnection
     */
    public static db.DbConnection getDefaultConnection()
    {
        return defaultConnection;
    }
    /**
     *This method accessor for attribute description from class Task
     *@return String
     */
    public String getDescription()
    {
        return description;
    }
    /**
     *This method accessor for attribute etat from class Task
     *@return String
     */
    public String getEtat()
    {
        return etat;
    }
    /**
     *This method accessor for attribute fin from class Task
     *@return java.sql.Date
     */
    public java.sql.Date getFin()
    {
        return fin;
    }
    /**
     *This method accessor for attribute intitule from class Task
     *@return String
     */
    public String getIntitule()
    {
        return intitule;
    }
    /**
     *This method returns identity.
     *@return db.DataObject
     */
    public db.DataObject getDataIdentity() { return dataId; }
    /**
     *This method returns method primkey.
     *@return String
     */
    public String getPrimkey() { return dataId.getPrimkey(); }
    /**
     *This method returns table prefix
     *@return  String prefix
     */
    public static String getTablePrefix() { return schemaPrefix.equals("") ? DbState.getSchemaPrefix() : schemaPrefix; }
//accesors for Task
//attribute: resultat
    /**
     *This method accessor for attribute resultat from class Task
     *@return String
     */
    public String getResultat()
    {
        return resultat;
    }
    /**
     *Returns true if the data inside this data object can be retrieved
     *@return boolean if the data inside this data object can be retrieved
     */
    public boolean isRetrievable()
    {
        // Capability flags: the object can be retrieved, inserted, updated and deleted, but is
        // never batched, cached or versioned.
        return true;
    }
    /**
     *Returns true if the data inside this data object is readonly
     *@return boolean if the data inside this data object is readonly
     */
    public boolean isReadOnly()
    {
        return false;
    }
    /**
     *Returns true if the data inside this data object can be inserted at creation time
     *@return boolean if the data inside this data object can be inserted at creation time
     */
    public boolean isInsertable()
    {
        return true;
    }
    /**
     *Returns true if the data inside this data object can be batched.
     *@return boolean if the data inside this data object can be batched
     */
    public boolean isBatchable()
    {
        return false;
    }
    /**
     *Returns true if the data inside this data object can be cached
     *@return boolean if the data inside this data object can be cached
     */
    public boolean isCacheable()
    {
        return false;
    }
    /**
     *Returns true if the data inside this data object can be updated after creation
     *@return boolean if the data inside this data object can be updated after creation
     */
    public boolean isUpdatable()
    {
        return true;
    }
    /**
     *Returns true if this object or its dataId has been modified
     *@return boolean
     */
    public boolean isModified()
    {
        // A change to the key alone is enough to report the object as modified.
        return super.isModified() || dataId.isModified();
    }
    /**
     *Returns true if the data inside this data object can be nullable
     *@return boolean
     */
    public boolean isNullable()
    {
        return false;
    }
    /**
     *Returns true if the data inside this data object can be versioned
     *@return boolean if the data inside this data object can be versioned
     */
    public boolean isVersioned()
    {
        return false;
    }
    /**
     *Returns true if the data inside this data object can be deleted
     *@return boolean if the data inside this data object can be deleted
     */
    public boolean isDeletable()
    {
        return true;
    }
    /**
     *This method retrieves the corresponding row in the Task table
     */
    public void retrieve()  throws db.DataException
    {
        if (!isLocalMode() && isRemoteMode())
            forwardExecute("retrieve()", new Object[] { });
        else
        {

        java.sql.ResultSet dataIdResultSet;

        try
        {
          if(resolveConnection() == null)
            throw new db.DataException("NO_CONNECT_EXIST");
          statement = resolveConnection().getSqlConnection().prepareStatement("" +
            "SELECT              \"ETAT\"," +
            "             \"DEBUT\"," +
            "             \"FIN\"," +
            "             \"INTITULE\"," +
            "             \"DESCRIPTION\"," +
            "             \"RESULTAT\"" +
            "         FROM " + getTablePrefix() + "\"TASK\" WHERE " +
            "             \"PRIMKEY\" = ? ");

          if (getPrimkey() == null)
            throw new db.DataException("COLUMN_NOT_NULLABLE", "primkey");
          if (getPrimkey().length() > 10)
            throw new db.DataException("INVALID_LENGTH", "primkey");
          statement.setObject(1, getPrimkey(), Types.CHAR); 
          dataIdResultSet = statement.executeQuery(); 
          // When no row matches the key, nothing is assigned and the current field values are
          // kept. Closing the statement also closes its result set.
          if(!dataIdResultSet.next()) 
          {
              statement.close();
              throw new db.DataException("METHOD_NO_RESULTS");
          }
          setEtat(dataIdResultSet.getString(1));
          // wasNull reports on the column read just before it, so each check must follow its own
          // get call before the next column is read.
          if (dataIdResultSet.wasNull()) { setEtat(null); }
          setDebut(dataIdResultSet.getDate(2));
          if (dataIdResultSet.wasNull()) { setDebut(null); }
          setFin(dataIdResultSet.getDate(3));
          if (dataIdResultSet.wasNull()) { setFin(null); }
          setIntitule(dataIdResultSet.getString(4));
          if (dataIdResultSet.wasNull()) { setIntitule(null); }
          setDescription(dataIdResultSet.getString(5));
          if (dataIdResultSet.wasNull()) { setDescription(null); }
          setResultat(dataIdResultSet.getString(6));
          if (dataIdResultSet.wasNull()) { setResultat(null); }
          statement.close();
        }
        catch (SQLException e) 
        {
          throw new db.DataException("ERROR_IN_METHOD", "retrieve() ", e);
        }
        finally 
        {
          try { if (statement != null) statement.close(); } 
          catch (SQLException e) { throw new db.DataException("ERROR_IN_METHOD", "retrieve() ", e); }
          statement = null;
          setWorking(false);
        }

        // Values that were just loaded count as unmodified, so a following update() throws
        // NO_CHANGES_MADE until a changeXxx call is made.
        setChanged(false);
        listener.notifyRetrieval("retrieve()",null);

        }
    }

    
    void markAllChanged()
    {
         for (int i = 0; i < changedFlags.length; i++)
            changedFlags[i] = true;
    }
    /**
     *This method mutator for attribute dataId from class Task
     *@param DataId dataId The dataId to set
     */
    public void setDataId(DataId dataId) throws db.DataException
    {
        // A null key is rejected before anything changes. Every key flag is set so the new key
        // counts as modified, and listeners receive both the dataId change and the primkey change
        // with their old and new values.
        if(dataId == null)
            throw new db.DataException("CANT_SET_DATAID_NULL");
        DataId oldDataId = this.dataId;
        this.dataId = dataId;
        if (dataIdHandler == null)
            dataIdHandler = new DataHelper(this.dataId, this);
        dataIdHandler.assignDataId(this.dataId);
        setChanged(true);
        for (int i = 0; i < this.dataId.changedFlags.length; i++)
            this.dataId.changedFlags[i] = true;
        raiseChange("dataId", oldDataId, dataId);
        raiseChange("primkey", oldDataId.getPrimkey(), dataId.getPrimkey());
    }
    /**
     *This method mutator for attribute debut from class Task
     *@param java.sql.Date debut The debut to set
     */
    public void changeDebut(java.sql.Date debut)
    {
       java.sql.Date oldValue = this.debut;
       // Flag index 1 belongs to debut. The flag is what makes update() include this column, and
       // setChanged(true) is what lets isModified() pass.
       this.changedFlags[1] = true;
       this.debut = debut; 
       setChanged(true);
       eventSink.firePropertyChange("debut", oldValue, debut); 
    }
    /**
     *This method mutator for attribute defailt connection for Task
     *@param db.DbConnection conn The connection to set
     */
    public static void setDefaultConnection(DbConnection conn) { defaultConnection = conn; }
    /**
     *This method mutator for attribute description from class Task
     *@param String description The description to set
     */
    public void changeDescription(String description)
    {
       String oldValue = this.description;
       this.changedFlags[4] = true;
       this.description = description; 
       setChanged(true);
       eventSink.firePropertyChange("description", oldValue, description); 
    }
    /**
     *This method mutator for attribute etat from class Task
     *@param String etat The etat to set
     */
    public void changeEtat(String etat)
    {
       String oldValue = this.etat;
       this.changedFlags[0] = true;
       this.etat = etat; 
       setChanged(true);
       eventSink.firePropertyChange("etat", oldValue, etat); 
    }
    /**
     *This method mutator for attribute fin from class Task
     *@param java.sql.Date fin The fin to set
     */
    public void changeFin(java.sql.Date fin)
    {
       java.sql.Date oldValue = this.fin;
       this.changedFlags[2] = true;
       this.fin = fin; 
       setChanged(true);
       eventSink.firePropertyChange("fin", oldValue, fin); 
    }
    /**
     *This method mutator for attribute intitule from class Task
     *@param String intitule The intitule to set
     */
    public void changeIntitule(String intitule)
    {
       String oldValue = this.intitule;
       this.changedFlags[3] = true;
       this.intitule = intitule; 
       setChanged(true);
       eventSink.firePropertyChange("intitule", oldValue, intitule); 
    }

    /**
     * Passing false clears the key's changed state and every column flag. Passing true leaves the
     * flags as they are, so only the changeXxx methods decide which columns update() writes.
     */
    public void setChanged(boolean b)
    {
        if (!b)
        {
            this.dataId.setChanged(false);
            for (int i = 0; i < changedFlags.length; i++) changedFlags[i]=false;
        }
        super.setChanged(b);
    }
    /**
     *This method mutator for attribute identity.
     *@param db.DataObject id Object to set
     */
    public void setIdentity(db.DataObject id) throws db.DataException { setDataId((DataId)id); }
    /**
     *This method mutator for attribute primary key.
     *@param String key to set
     */
    public void setPrimkey(String key) { dataId.setPrimkey(key); }
    /**
     *This method mutator for attribute table prefix
     *@param  String prefix
     */
    public static void setSchemaPrefix(String prefix)
    {
        // Normalises the prefix to end with a dot: null gives "", "" stays "", "S" becomes "S."
        // and "S." stays "S.".
        if(prefix == null)
            schemaPrefix = "";
        else if(prefix.equals(""))
            schemaPrefix = prefix;
        else if(!prefix.endsWith("."))
            schemaPrefix = prefix + ".";
        else
            schemaPrefix = prefix;
    }
    /**
     *This method mutator for attribute resultat from class Task
     *@param String resultat The resultat to set
     */
    public void changeResultat(String resultat)
    {
       String oldValue = this.resultat;
       this.changedFlags[5] = true;
       this.resultat = resultat; 
       setChanged(true);
       eventSink.firePropertyChange("resultat", oldValue, resultat); 
    }
    /**
     *This method implements the toString operation for Task
     */
    public String toString()
    {
        return joinFields(".");
    }
    /**
     *This method joins all column/attribute values in a string
     *@param fieldSep String Description of the Parameter
     *@return String
     */
    public String joinFields(String fieldSep)
    {
        // The fields are joined in column order, and a null field appears as the text "null".
        // toString uses "." as the separator.
        return getPrimkey() + fieldSep + getEtat() + fieldSep + getDebut() + fieldSep + getFin() + fieldSep + getIntitule() + fieldSep + getDescription() + fieldSep + getResultat();
    }
    /**
     *This method updates the changed columns of the Task row with the current object values
     */
    public void update()  throws db.DataException
    {
        if (!isLocalMode() && isRemoteMode())
            forwardExecute("update()", null);
        else
        {

        int     dataColumn;
        int     affectedRows;
        try 
        {
          if(resolveConnection() == null)
            throw new db.DataException("NO_CONNECT_EXIST");
          // Throws before any statement is prepared when neither the columns nor the key were
          // changed.
          if(!isModified()) throw new db.DataException("NO_CHANGES_MADE");
          // Once the key has been modified, all six columns are flagged, so the statement rewrites
          // every column and not only the edited ones.
          if(dataId.isModified())
              markAllChanged();
          // The statement covers only the flagged columns, so the binding below must follow the
          // same flag order and put the key last. For example, with only fin flagged, position 1
          // gets fin and position 2 gets primkey.
          statement = resolveConnection().getSqlConnection().prepareStatement(tableMeta.buildUpdate(getTablePrefix(),changedFlags));
          // The position counter advances only for bound values, so skipped columns leave no gaps.
          dataColumn = 1;
          if (changedFlags[0] ) { 
            if (getEtat() == null)
              throw new db.DataException("COLUMN_NOT_NULLABLE", "etat");
            if (getEtat().length() > 1)
              throw new db.DataException("INVALID_LENGTH", "etat");
            statement.setObject(dataColumn++, getEtat(), Types.CHAR);
          }
          if (changedFlags[1] ) { 
            if (getDebut() == null)
              throw new db.DataException("COLUMN_NOT_NULLABLE", "debut");
            statement.setDate(dataColumn++, getDebut());
          }
          if (changedFlags[2] ) { 
            if (getFin() == null)
              throw new db.DataException("COLUMN_NOT_NULLABLE", "fin");
            statement.setDate(dataColumn++, getFin());
          }
          if (changedFlags[3] ) { 
            if (getIntitule() == null)
              statement.setNull(dataColumn++, Types.VARCHAR);
            else {
              if (getIntitule().length() > 255)
                throw new db.DataException("INVALID_LENGTH", "intitule");
              statement.setObject(dataColumn++, getIntitule(), Types.VARCHAR);
            }
          }
          if (changedFlags[4] ) { 
            if (getDescription() == null)
              statement.setNull(dataColumn++, Types.VARCHAR);
            else {
              if (getDescription().length() > 255)
                throw new db.DataException("INVALID_LENGTH", "description");
              statement.setObject(dataColumn++, getDescription(), Types.VARCHAR);
            }
          }
          if (changedFlags[5] ) { 
            if (getResultat() == null)
              statement.setNull(dataColumn++, Types.VARCHAR);
            else {
              if (getResultat().length() > 255)
                throw new db.DataException("INVALID_LENGTH", "resultat");
              statement.setObject(dataColumn++, getResultat(), Types.VARCHAR);
            }
          }
          if (getPrimkey() == null)
            throw new db.DataException("COLUMN_NOT_NULLABLE", "primkey");
          if (getPrimkey().length() > 10)
            throw new db.DataException("INVALID_LENGTH", "primkey");
          statement.setObject(dataColumn++, getPrimkey(), Types.CHAR);
          affectedRows = statement.executeUpdate();
          if(affectedRows == 0)
              throw new db.DataException("METHOD_AFFCTD_NOROWS");
          else  if(affectedRows > 1)
    	    throw new db.DataException("METHOD_AFFCTD_MULTROWS");
        }
        catch (SQLException e) 
        { 
            throw new db.DataException("ERROR_IN_METHOD", "update() ", e);
        }
        finally 
        {   
            // the statement is not prepared yet when a check fails early
            try { if (statement != null) statement.close(); } 
            catch (SQLException e) { throw new db.DataException("ERROR_IN_METHOD", "update() ", e); }
            statement = null; 
            setWorking(false); 
        }
        setChanged(false);
        listener.notifyOperation("update()",null);

        }
    }
    /**
     *This method updates the changed columns of the Task row with the current object values
     *for the row which matches the where clause constructed with the dataId param,
     *then it changes the dataId (the identity of the object)
     *@param dataId DataId Description of the Parameter
     */
    public void updateByDataId(DataId dataId)  throws db.DataException
    {
        if (!isLocalMode() && isRemoteMode())
            forwardExecute("update(dataId)", new Object[] { dataId });
        else
        {

        int     dataColumn;
        int     affectedRows;
        try 
        {
          if(resolveConnection() == null)
            throw new db.DataException("NO_CONNECT_EXIST");
          if(dataId == null)
            throw new db.DataException("CANT_SET_DATAID_NULL");
          // Same rule as in update(): a modified current key forces every column into the
          // statement.
          if(this.dataId.isModified())
              markAllChanged();
          // The placeholders are bound in a fixed order: the new key from the parameter first,
          // then each flagged column in flag order, then the current key last. For example, with
          // only etat and fin flagged, position 1 gets the new key, 2 gets etat, 3 gets fin and 4
          // gets the current key.
          statement = resolveConnection().getSqlConnection().prepareStatement(tableMeta.buildUpdateByDataId(getTablePrefix(),changedFlags));
          dataColumn = 1;
          // The new key must satisfy the same rules as any key: not null and at most 10
          // characters.
          if (dataId.getPrimkey() == null)
            throw new db.DataException("COLUMN_NOT_NULLABLE", "primkey");
          if (dataId.getPrimkey().length() > 10)
            throw new db.DataException("INVALID_LENGTH", "primkey");
          statement.setObject(dataColumn++, dataId.getPrimkey(), Types.CHAR);
          if (changedFlags[0] ) { 
            if (getEtat() == null)
              throw new db.DataException("COLUMN_NOT_NULLABLE", "etat");
            if (getEtat().length() > 1)
              throw new db.DataException("INVALID_LENGTH", "etat");
            statement.setObject(dataColumn++, getEtat(), Types.CHAR);
          }
          if (changedFlags[1] ) { 
            if (getDebut() == null)
              throw new db.DataException("COLUMN_NOT_NULLABLE", "debut");
            statement.setDate(dataColumn++, getDebut());
          }
          if (changedFlags[2] ) { 
            if (getFin() == null)
              throw new db.DataException("COLUMN_NOT_NULLABLE", "fin");
            statement.setDate(dataColumn++, getFin());
          }
          if (changedFlags[3] ) { 
            if (getIntitule() == null)
              statement.setNull(dataColumn++, Types.VARCHAR);
            else {
              if (getIntitule().length() > 255)
                throw new db.DataException("INVALID_LENGTH", "intitule");
              statement.setObject(dataColumn++, getIntitule(), Types.VARCHAR);
            }
          }
          if (changedFlags[4] ) { 
            if (getDescription() == null)
              statement.setNull(dataColumn++, Types.VARCHAR);
            else {
              if (getDescription().length() > 255)
                throw new db.DataException("INVALID_LENGTH", "description");
              statement.setObject(dataColumn++, getDescription(), Types.VARCHAR);
            }
          }
          if (changedFlags[5] ) { 
            if (getResultat() == null)
              statement.setNull(dataColumn++, Types.VARCHAR);
            else {
              if (getResultat().length() > 255)
                throw new db.DataException("INVALID_LENGTH", "resultat");
              statement.setObject(dataColumn++, getResultat(), Types.VARCHAR);
            }
          }
          // The current key is bound last and picks the row to update, while the parameter's key
          // is the value being written.
          if (getPrimkey() == null)
            throw new db.DataException("COLUMN_NOT_NULLABLE", "primkey");
          if (getPrimkey().length() > 10)
            throw new db.DataException("INVALID_LENGTH", "primkey");
          statement.setObject(dataColumn++, getPrimkey(), Types.CHAR);
          affectedRows = statement.executeUpdate();
          if(affectedRows == 0)
              throw new db.DataException("METHOD_AFFCTD_NOROWS");
          else  if(affectedRows > 1)
    	    throw new db.DataException("METHOD_AFFCTD_MULTROWS");
          // The identity is switched only after exactly one row was updated. setDataId marks the
          // whole key as changed, and the setChanged(false) that follows clears those marks again,
          // so the two calls must stay in this order.
          setDataId(dataId);
        }
        catch (SQLException e) 
        { 
            throw new db.DataException("ERROR_IN_METHOD", "update(dataId) ", e);
        }
        finally 
        {   
            // the statement is not prepared yet when a check fails early
            try { if (statement != null) statement.close(); } 
            catch (SQLException e) { throw new db.DataException("ERROR_IN_METHOD", "update(dataId) ", e); }
            statement = null; 
            setWorking(false); 
        }
        setChanged(false);
        listener.notifyOperation("update(dataId)",null);

        }
    }
    /**
     *This method update all columns of the Task row with the current object values
     */
    public void updateAll()  throws db.DataException
    {
        if (!isLocalMode() && isRemoteMode())
            forwardExecute("updateAll()", new Object[] { });
        else
        {

        int affectedRows;

        try 
        {
          if(resolveConnection() == null)
            throw new db.DataException("NO_CONNECT_EXIST");
          // The column order here must match the fixed positions bound below.
          statement = resolveConnection().getSqlConnection().prepareStatement("" +
            "UPDATE " + getTablePrefix() + "\"TASK\" SET " +
            "                   \"ETAT\" = ?, " +
            "                   \"DEBUT\" = ?, " +
            "                   \"FIN\" = ?, " +
            "                   \"INTITULE\" = ?, " +
            "                   \"DESCRIPTION\" = ?, " +
            "                   \"RESULTAT\" = ?" +
            "         WHERE " +
            "             \"PRIMKEY\" = ? ");

          // updateAll writes every column whatever the flags say, using fixed positions 1 to 6,
          // with the key at position 7.
          if (getEtat() == null)
            throw new db.DataException("COLUMN_NOT_NULLABLE", "etat");
          if (getEtat().length() > 1)
            throw new db.DataException("INVALID_LENGTH", "etat");
          statement.setObject(1, getEtat(), Types.CHAR); 
          if (getDebut() == null)
            throw new db.DataException("COLUMN_NOT_NULLABLE", "debut");
          statement.setDate(2, getDebut()); 
          if (getFin() == null)
            throw new db.DataException("COLUMN_NOT_NULLABLE", "fin");
          statement.setDate(3, getFin()); 
          if (getIntitule() == null)
            statement.setNull(4, Types.VARCHAR);
          else {
            if (getIntitule().length() > 255)
              throw new db.DataException("INVALID_LENGTH", "intitule");
            statement.setObject(4, getIntitule(), Types.VARCHAR); 
          }
          if (getDescription() == null)
            statement.setNull(5, Types.VARCHAR);
          else {
            if (getDescription().length() > 255)
              throw new db.DataException("INVALID_LENGTH", "description");
            statement.setObject(5, getDescription(), Types.VARCHAR); 
          }
          if (getResultat() == null)
            statement.setNull(6, Types.VARCHAR);
          else {
            if (getResultat().length() > 255)
              throw new db.DataException("INVALID_LENGTH", "resultat");
            statement.setObject(6, getResultat(), Types.VARCHAR); 
          }
          if (getPrimkey() == null)
            throw new db.DataException("COLUMN_NOT_NULLABLE", "primkey");
          if (getPrimkey().length() > 10)
            throw new db.DataException("INVALID_LENGTH", "primkey");
          statement.setObject(7, getPrimkey(), Types.CHAR); 
          affectedRows = statement.executeUpdate();

          if(affectedRows == 0)
          { 
              statement.close();
              throw new db.DataException("METHOD_AFFCTD_NOROWS");
          }
          else  if(affectedRows > 1)
          {
	    statement.close();
    	    throw new db.DataException("METHOD_AFFCTD_MULTROWS");
          }
          statement.close();
        }
        catch (SQLException e) 
        { 
          throw new db.DataException("ERROR_IN_METHOD", "updateAll() ", e);
        }
        finally 
        { 
          try { if (statement != null) statement.close(); } 
          catch (SQLException e) { throw new db.DataException("ERROR_IN_METHOD", "updateAll() ", e); }
          statement = null; 
          setWorking(false); 
        }
        setChanged(false);
        listener.notifyOperation("updateAll()",null);

        }
    }
}
