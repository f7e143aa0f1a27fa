package app.progname2;

import app.common.DbState;

import data.BaseRecord;
import data.DataException;
import data.DataHelper;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Record bean for one row of the prgname table.
 */

public class ProgramName extends BaseRecord implements Cloneable,Serializable {

  /**
   * Class-wide fallback connection, shared by every instance. getConnection uses it only when the
   * instance has no connection of its own, and before the global DbConnection default.
   */
  private static DbConnection defaultConnection;
  private static String schemaPrefix = "";
  //Base object-------------------------------
  private ProgramKey key;

  /**
   * Transient, so it is left out of serialization and a deserialized instance holds null here.
   * setKey calls it, so it must point at the current key.
   */
  private transient DataHelper keyBinder;

  //Data fields
  private String directoryName = null;
  private String fileName = null;
  /**
   * Held as a short in the bean but bound to SQL as an INTEGER in add, update, updateKey and
   * updateAll.
   */
  private short nicon = 0;


//Update flags
  boolean[] changedFlags = new boolean[]{false,false,false};


  //Data table definition
  static TableDefinition sqlBuilder = new TableDefinition("prgname",
    new String[]{"configname","extension"},
    new String[]{"directoryname","filename","nicon"},
    new String[]{"configname","extension"}, null);

  //Constructors
  public ProgramName() {
    this(null, null);
  }

  public ProgramName(DbConnection conn) {
    this(null, conn);
  }

  public ProgramName(ProgramKey dataId) {
    this(dataId, null);
  }

  /**
   * A null dataId gets a fresh empty key, so key is never null after construction. keyBinder is
   * tied to this key, and setKey rebinds it when the key is replaced.
   */
  public ProgramName(ProgramKey dataId, DbConnection conn) {
    super(conn);

    if (dataId == null) {
      key = new ProgramKey();
    }else {
      key = dataId;
    }
    keyBinder = new DataHelper(key, this);
  }


  /**
   * Executes a data action method when only the name of the method is known.
   * @param methodName String the method name as it would be called in code, i.e. "retrieve()" or
   * "add()"
   * @param values A list of arguments to be passed as parameters to the method.
   * @throws Exception Pass through any database exception to the caller
   */
  public void runCommand(String methodName,Object[] values) throws Exception{
    // Names must match exactly, including the parentheses. An unknown name does nothing and throws
    // nothing. Only "update(dataId)" reads values, and values[0] must be a ProgramKey or the cast
    // fails.
    if (methodName.equals("retrieve()")) {
      retrieve();
    }
    else if (methodName.equals("add()")) {
      add();
    }
    else if (methodName.equals("delete()")) {
      delete();
    }
    else if (methodName.equals("updateAll()")) {
      updateAll();
    }
    else if (methodName.equals("update(dataId)")) {
      updateKey((ProgramKey)values[0]);
    }
    else if (methodName.equals("update()")) {
      update();
    }
  }




  protected EventSink getListener(){
    return this.listener;
  }
  /**
   * Looks only at the class default and then the global default. It never consults an instance
   * connection; getConnection does that.
   */
  protected static DbConnection connectionOrDefault(){
    if(defaultConnection != null){
      return defaultConnection;
    }else{
      return DbConnection.getDefault();
    }
  }
  protected void setBusy(boolean value){
    super.setBusy(value);
  }

  void setConfigname(String value){
    this.key.setConfigname( value);
  }
  /**
   * Used when loading from the database. Unlike setDirectoryName, it sets neither a change flag
   * nor the modified state, so loaded values are not treated as edits. It fires a change event
   * only while eventsEnabled is set.
   */
  void applyDirectoryName(String value){
    if(this.eventsEnabled){
      String old = this.directoryName;
      this.directoryName = value;
      eventSink.fireChange("directoryname", old,value);
    }else{
      this.directoryName = value;
    }
  }
  void setExtension(String value){
    this.key.setExtension( value);
  }
  void applyFileName(String value){
    if(this.eventsEnabled){
      String old = this.fileName;
      this.fileName = value;
      eventSink.fireChange("filename", old,value);
    }else{
      this.fileName = value;
    }
  }
  void applyNicon(short value){
    if(this.eventsEnabled){
      short old = this.nicon;
      this.nicon = value;
      // Both values are boxed as Short because the event carries objects.
      eventSink.fireChange("nicon", new Short(old),new Short(value));
    }else{
      this.nicon = value;
    }
  }


//Data Action methods===========================================================
/**
     * Adds the current record as a new row<p>
     * Error messages:<p>
     *  NO_CONNECT_EXIST    - jdbcConnection points to nowhere<p>
     *  COLUMN_NOT_NULLABLE - a column that may not be set to null has been set to null<p>
     *  INVALID_LENGTH      - a string column is longer than allowed<p>
     *  METHOD_AFFCTD_NOROWS- no rows were affected when row was inserted<p>
     *  METHOD_AFFCTD_MULTROWS- more than one row was affected when row was inserted<p>
     *  ERROR_IN_METHOD     - SQL Error encountered during execution of method<p>
     * @throws DataException On validation or database errors<p>
     *
     */
    public void add() throws DataException{
        // Runs the SQL locally when the record is local or not remote. Otherwise it forwards the
        // call to invokeRemote with no arguments.
        if(this.isLocal() || !isRemote()){
        try{
      //Ensure connection is present
      if(getConnection() == null){
          throw new DataException("NO_CONNECT_EXIST");
      }
      //Compose template SQL
      statement = getConnection().getJdbc().prepareStatement("INSERT INTO "+
                                             this.getTableName()+"\"prgname\" ("+
                                             "                   \"configname\","+
                                             "                   \"extension\","+
                                             "                   \"directoryname\","+
                                             "                   \"filename\","+
                                             "                   \"nicon\" )"+
                                             "           VALUES (?,"+
                                             "                   ?,"+
                                             "                   ?,"+
                                             "                   ?,"+
                                             "                   ?) ");
      //Set value params

          if (this.getConfigname() == null){
            throw new DataException("COLUMN_NOT_NULLABLE","configname");
          }
          else if (this.getConfigname().length() >20 ){
            throw new DataException("INVALID_LENGTH","configname");
          }
          // The key columns are required: configname is limited to 20 characters and extension to
          // 10. These checks run after the statement is prepared, so the finally block closes it
          // when a check fails.
          statement.setObject(1,this.getConfigname(),Types.CHAR);
          if (this.getExtension() == null){
            throw new DataException("COLUMN_NOT_NULLABLE","extension");
          }
          else if (this.getExtension().length() >10 ){
            throw new DataException("INVALID_LENGTH","extension");
          }
          statement.setObject(2,this.getExtension(),Types.CHAR);
          // directoryname is the only nullable column; null is bound as SQL NULL instead of being
          // rejected.
          if (this.getDirectoryName() == null){
            statement.setNull(3,Types.VARCHAR);
          }
          else if (this.getDirectoryName().length() >255 ){
            throw new DataException("INVALID_LENGTH","directoryname");
          }
          else{
            statement.setObject(3,this.getDirectoryName(),Types.VARCHAR);
          }
          if (this.getFileName() == null){
            throw new DataException("COLUMN_NOT_NULLABLE","filename");
          }
          else if (this.getFileName().length() >255 ){
            throw new DataException("INVALID_LENGTH","filename");
          }
          statement.setObject(4,this.getFileName(),Types.VARCHAR);
          // The short is widened to Integer to match the INTEGER binding.
          statement.setObject(5,new Integer(this.getNicon()),Types.INTEGER);
      //Execute update
      int rowcount;
      rowcount = statement.executeUpdate();
      // Exactly one row must be affected. The statement is closed before throwing, and the
      // finally block closes it as well.
      if(rowcount == 0){
         statement.close();
         throw new DataException("METHOD_AFFCTD_NOROWS");
      }else if (rowcount > 1){
         statement.close();
         throw new DataException("METHOD_AFFCTD_MULTROWS");
      }

      statement.close();
    }catch(SQLException e){
      throw new DataException("ERROR_IN_METHOD","add() ",e);
    }finally {
      if(statement != null){
        try{
          statement.close();
        }catch (SQLException e1){
        }
      }
      statement = null;
      // Runs on every path, including validation failures, so the busy state is always reset.
      setBusy(false);
    }
    // Reached only when no exception was thrown, so the change flags survive a failed add.
    setModified(false);
    this.listener.notifyDone("add()",null);
    }else if(this.isRemote()){
      this.invokeRemote("add()",new Object[0]);
    }
      }//end add()

  public Object clone(){
    // The key is cloned, so edits to the copy's key do not reach this record, while the instance
    // connection is shared. The copy's change flags start cleared.
    ProgramName clone = new ProgramName((ProgramKey)this.key.clone(), this.getOwnConnection());
    clone.directoryName = this.directoryName;
    clone.fileName = this.fileName;
    clone.nicon = this.nicon;
    return clone;
  }

  /**
     * Deletes this row from the table as identified by dataId.<p>
     * Error messages:<p>
     *  NO_CONNECT_EXIST    - jdbcConnection points to nowhere<p>
     *  COLUMN_NOT_NULLABLE - a column that may not be set to null has been set to null<p>
     *  INVALID_LENGTH      - a string column is longer than allowed<p>
     *  METHOD_AFFCTD_NOROWS- no rows were affected when row was deleted<p>
     *  METHOD_AFFCTD_MULTROWS- more than one row was affected when row was deleted<p>
     *  ERROR_IN_METHOD     - SQL Error encountered during execution of method<p>
     * @throws DataException On validation or database errors<p>
     *
     */
    public void delete() throws DataException{
        // Deletes by the current key only. The data fields are neither checked nor used.
        if(this.isLocal() || !isRemote()){
        try{
      //Ensure connection is present
      if(getConnection() == null){
          throw new DataException("NO_CONNECT_EXIST");
      }
      //Compose template SQL
      statement = this.getConnection().getJdbc().prepareStatement(
          "DELETE FROM "+this.getTableName()+"\"prgname\" WHERE "
            +"             \"configname\" = ? AND "
            +"             \"extension\" = ? "
      );

      //Set key params
          if (this.getConfigname() == null){
            throw new DataException("COLUMN_NOT_NULLABLE","configname");
          }
          else if (this.getConfigname().length() >20 ){
            throw new DataException("INVALID_LENGTH","configname");
          }
          statement.setObject(1,this.getConfigname(),Types.CHAR);
          if (this.getExtension() == null){
            throw new DataException("COLUMN_NOT_NULLABLE","extension");
          }
          else if (this.getExtension().length() >10 ){
            throw new DataException("INVALID_LENGTH","extension");
          }
          statement.setObject(2,this.getExtension(),Types.CHAR);
      //Execute update
      int rowcount;
      rowcount = statement.executeUpdate();
      // Exactly one row must be deleted; zero or several matching rows raise an error.
      if(rowcount == 0){
         statement.close();
         throw new DataException("METHOD_AFFCTD_NOROWS");
      }else if (rowcount > 1){
         statement.close();
         throw new DataException("METHOD_AFFCTD_MULTROWS");
      }

      statement.close();
    } catch(SQLException e) {
      throw new DataException("ERROR_IN_METHOD", "delete() ", e);
    }finally {
      if(statement != null){
        try{
          statement.close();
        }catch (SQLException e1){
        }
      }
      statement = null;
      this.setBusy(false);
    }
    this.setModified(false);
    this.listener.notifyDone("delete()", null);
    }else if(this.isRemote()){
      this.invokeRemote("delete()",new Object[0]);
    }
  }//end delete()
  /**
   * Equals, comparing all fields and dataId field
   * @param compto Object
   * @return boolean True if all data fields and key from two instances are equal.
   */
  public boolean equals(Object compto){
    if(!(compto instanceof ProgramName)){
      return false;
    }
    ProgramName otherBean = (ProgramName)compto;

    // Compares the key and the three data fields only. Connection, change flags and modified state
    // are ignored.
    if (! this.key.equals(otherBean.key)){
      return false;
    }
    // The identity check covers both-null. Otherwise either side being null means unequal.
    if (this.directoryName != otherBean.directoryName ){
      if(this.directoryName == null || otherBean.directoryName == null ){
        return false;
      }else if(! this.directoryName.equals(otherBean.directoryName)){
        return false;
      }
    }
    if (this.fileName != otherBean.fileName ){
      if(this.fileName == null || otherBean.fileName == null ){
        return false;
      }else if(! this.fileName.equals(otherBean.fileName)){
        return false;
      }
    }
    if (this.nicon != otherBean.nicon){
      return false;
    }
    return true;
  }
  /**
   * Returns an Object array with data column values in default order.
   * @return An array of values in the index order: configname,extension,directoryname,filename,nicon
   */
  public Object[] getValues(){
    // nicon is boxed as Short here, although SQL binds it as Integer.
    return new Object[]{getConfigname(), getExtension(), getDirectoryName(),
        getFileName(), new Short(getNicon())
    };
  }
  /**
   * Returns String array with data column values in default order.
   * @return An array on String values in index order configname,extension,directoryname,filename,nicon
   */
  public String[] getStringValues(){
    return new String[]{getConfigname(), getExtension(), getDirectoryName(),
        getFileName(), String.valueOf(getNicon())
    };
  }
  //Getters
  public String getConfigname(){
    return this.key.getConfigname();
  }

  /**
   * Gets the connection associated with this particular instance, falling back
   * to the class default and then the global default.
   * @return DbConnection
   */
  public DbConnection getConnection() {
    // Precedence is own connection, then class default, then the global DbConnection default.
    if(this.getOwnConnection() != null) {
      return this.getOwnConnection();
    }else if(getDefaultConnection() != null) {
      return this.getDefaultConnection();
    }else {
      return DbConnection.getDefault();
    }
  }

  public ProgramKey getKey(){
    return this.key;
  }
  /**
   * Returns the default connection that new instances use if not set specifically.
   * @return DbConnection
   */
  public static DbConnection getDefaultConnection() {
    return defaultConnection;
  }

  public String getDirectoryName(){
    return this.directoryName;
  }

  public String getExtension(){
    return this.key.getExtension();
  }

  public String getFileName(){
    return this.fileName;
  }

  public short getNicon(){
    return this.nicon;
  }
  public DataObject getData(){
    return this.key;
  }
  /**
   * Returns the schema qualifier that is placed before the table name in SQL.
   * @return String
   */
  public static String getTableName() {
    // Returns only the schema prefix. The SQL appends the quoted table name right after it, so the
    // prefix must be empty or end with a period. With prefix "s." the SQL reads s."prgname".
    return schemaPrefix.length() > 0 ? schemaPrefix : DbState.getSchemaPrefix();
  }
  /**
   * Is record capable of updating standard fields in db?
   * @return boolean
   */
  public boolean isUpdatable(){
    return true;
  }
  /**
   * Is record capable of removing standard fields in db?
   * @return boolean
   */
  public boolean isRemovable(){
    return false;
  }
  /**
   * Is record capable of inserting new standard fields in db?
   * @return boolean
   */
  public boolean isInsertable(){
    return true;
  }
  /**
   * Is primary key read-only?
   * @return boolean
   */
  public boolean isReadOnlyKey(){
    return false;
  }
  /**
   * Is the record cacheable?
   * @return boolean
   */
  public boolean isCacheable(){
    return false;
  }
  /**
   * Is record or its key modified?
   * @return boolean
   */
  public boolean isChanged(){
    // Includes key changes, so update() proceeds even when only the key was changed.
    return super.isChanged() || this.key.isChanged();
  }
  /**
   * Is class instance populated from DB?
   * @return boolean
   */
  public boolean isLoaded(){
    return false;
  }
  /**
   * Is class instance state unverfied at the DB?
   * @return boolean
   */
  public boolean isStale(){
    return false;
  }
  /**
   * Retrieves the row from database as identified by dataId.<p>
   * Error messages:<p>
   *  METHOD_NO_RESULTS   - result set was retrieved but is empty<p>
   *  NO_CONNECT_EXIST    - jdbcConnection points to nowhere<p>
   *  COLUMN_NOT_NULLABLE - a column that may not be set to null has been set to null<p>
   *  INVALID_LENGTH      - a string column is longer than allowed<p>
   *  ERROR_IN_METHOD     - SQL Error encountered during execution of method<p>
   * @throws DataException On validation or database errors<p>
   *
   */
    public void retrieve() throws DataException{
        if(this.isLocal() || !isRemote()){
        try{
      //Ensure connection is present
      if(getConnection() == null){
          throw new DataException("NO_CONNECT_EXIST");
      }
      //Compose template SQL
      statement = getConnection().getJdbc().prepareStatement(
          "SELECT "+
            "             \"directoryname\","+
            "             \"filename\","+
            "             \"nicon\""+
            "         FROM "+this.getTableName()+"\"prgname\" WHERE "
            +"             \"configname\" = ? AND "
            +"             \"extension\" = ? "
      );

      //Set key params
          if (this.getConfigname() == null){
            throw new DataException("COLUMN_NOT_NULLABLE","configname");
          }
          else if (this.getConfigname().length() >20 ){
            throw new DataException("INVALID_LENGTH","configname");
          }
          statement.setObject(1,this.getConfigname(),Types.CHAR);
          if (this.getExtension() == null){
            throw new DataException("COLUMN_NOT_NULLABLE","extension");
          }
          else if (this.getExtension().length() >10 ){
            throw new DataException("INVALID_LENGTH","extension");
          }
          statement.setObject(2,this.getExtension(),Types.CHAR);
      //Execute query and extract result
      ResultSet rs = statement.executeQuery();
      // Only the first row is read. No row raises METHOD_NO_RESULTS.
      if(rs.next()){
        //Read values to fields
        applyDirectoryName(rs.getString(1));
        if (rs.wasNull()){
          applyDirectoryName(null);
        }
        applyFileName(rs.getString(2));
        if (rs.wasNull()){
          applyFileName(null);
        }
        // getShort returns 0 for SQL NULL, so a null nicon loads as 0.
        applyNicon(rs.getShort(3));

      }else{
        statement.close();
         throw new DataException("METHOD_NO_RESULTS");
      }
      rs.close();
      statement.close();
    }catch(SQLException e){
      throw new DataException("ERROR_IN_METHOD","retrieve() ",e);
    }finally {
      if(statement != null){
        try{
          statement.close();
        }catch (SQLException e1){
        }
      }
      statement = null;
      setBusy(false);
    }
    // Clears the change flags after loading, so the loaded values count as unchanged. Listeners
    // get notifyRetrieved rather than notifyDone.
    setModified(false);
    this.listener.notifyRetrieved("retrieve()",null);
    }else if(this.isRemote()){
      this.invokeRemote("retrieve()",new Object[0]);
    }
      }//end retrieve()

  /**
   * Marks all data fields as changed
   */
  void markAllChanged(){
    // Forces the next update to write every data column.
    for(int ii=0;ii<this.changedFlags.length ; ii++ ){
      this.changedFlags[ii] = true;
    }
  }
  //Setters
  public void setKeyConfigname(String value){
    this.key.setKeyConfigname( value);
  }
  /**
   * Sets the dataId.
   * @param value Replacement for dataId key
   * @throws DataException If dataId is null.
   */
  public void setKey(ProgramKey value) throws DataException{
    // A null key is rejected before any state changes.
    if(value == null){
      throw new DataException("CANT_SET_DATAID_NULL");
    }
    ProgramKey old = this.key;
    if(this.keyBinder == null){
      this.keyBinder = new DataHelper(old, this);
    }
    this.key = value;
    // The helper must follow the new key object, or it keeps acting on the old one.
    this.keyBinder.setKey(key);
    this.setModified(true);
    // Every key column is flagged, so isChanged is true and the next update writes all data
    // columns.
    for(int ii=0;ii<this.key.changedFlags.length ; ii++ ){
      this.key.changedFlags[ii] = true;
    }
    // Events carry the old and new key and then each key column's old and new value.
    fireChange("dataId", old,value);
    fireChange("configname", old.getConfigname(),value.getConfigname());
    fireChange("extension", old.getExtension(),value.getExtension());
  }

  /**
   * Set default connection for all new instances to use
   * @param value DbConnection
   */
  public static void setDefaultConnection(DbConnection value) {
    defaultConnection = value;
  }

  /**
   * Flag index 0 is directoryname, 1 is filename and 2 is nicon; this is the data column order
   * given to sqlBuilder. The event fires even when eventsEnabled is off.
   */
  public void setDirectoryName(String value){
    String old = this.directoryName;
    this.changedFlags[0] = true;
    this.directoryName = value;
    this.setModified(true);
   eventSink.fireChange("directoryname", old,value);
  }

  public void setKeyExtension(String value){
    this.key.setKeyExtension( value);
  }

  public void setFileName(String value){
    String old = this.fileName;
    this.changedFlags[1] = true;
    this.fileName = value;
    this.setModified(true);
   eventSink.fireChange("filename", old,value);
  }

  /**
   * Sets record modified state and updates key state accordingly.
   * @param value boolean
   */
  public void setModified(boolean value){
    // false clears the record's and the key's change flags. true leaves the flags as they are.
    if (value == false){
      this.key.setModified(false);
      for(int ii=0;ii < this.changedFlags.length ; ii++ ){
         this.changedFlags[ii] = false;
      }
    }
    super.setModified(value);
  }
  public void setNicon(short value){
    short old = this.nicon;
    this.changedFlags[2] = true;
    this.nicon = value;
    this.setModified(true);
   eventSink.fireChange("nicon", new Short(old),new Short(value));
  }

  /**
   * Replaces the dataId
   * @param value DataObject
   * @throws DataException If value is null
   */
  public void setData(DataObject value) throws DataException{
    setKey((ProgramKey)value);
  }

  /**
   * Sets the schema prefix; a trailing period is added if missing.
   * Null is stored as ""
   * @param value String
   */
  public static void setSchemaPrefix(String value) {
    // Examples: null becomes "", "" stays "", "s" becomes "s.", and "s." stays "s.".
    if(value == null) {
      schemaPrefix = "";
    }else if(value.equals("")) {
      schemaPrefix = value;
    }else if(!value.endsWith(".")) {
      schemaPrefix = value + ".";
    }else {
      schemaPrefix = value;
    }
  }

  /**
   * Gets the values of the record as a string.
   * Joins values with a period.
   * @return String
   */
  public String toString(){
    return joinValues(".");
  }

  /**
   * Nulls print as "null". The delimiter is not escaped, so a value containing it cannot be split
   * back apart.
   */
  public String joinValues(String delim){
    return getConfigname()+delim+ getExtension()+delim+ getDirectoryName()+delim+
        getFileName()+delim+ String.valueOf(getNicon());
  }

  /**
     * Modifies row as identified by dataId.  Values are read from the current bean
     * object.<p>
     * @throws DataException On validation or database errors<p>
     *
     */
   public void update() throws DataException{
    // Writes only the columns whose flag is set. Listeners are notified only after a successful
    // run.
    if(this.isLocal() || !isRemote()){
      try{
      //Ensure connection is present
      if(getConnection() == null){
          throw new DataException("NO_CONNECT_EXIST");
      }
      // With no changes at all, no statement is prepared. A changed key forces every data column
      // to be written.
      if(!this.isChanged()){
          throw new DataException("NO_CHANGES_MADE");
      }else if(this.key.isChanged()){
          markAllChanged();
      }
      //Compose template SQL
      statement = getConnection().getJdbc().prepareStatement(this.sqlBuilder.buildUpdateSql(this.getTableName(),changedFlags));

      // Placeholders are numbered in order: changed columns in flag order, then the key for WHERE.
      // Example: if only filename and nicon changed, filename is 1, nicon 2, configname 3,
      // extension 4.
      int binds = 1;
      //Set value params of changed columns
        if(changedFlags[0]){
          if (this.getDirectoryName() == null){
            statement.setNull(binds++,Types.VARCHAR);
          }
          else if (this.getDirectoryName().length() >255 ){
            throw new DataException("INVALID_LENGTH","directoryname");
          }
          else{
            statement.setObject(binds++,this.getDirectoryName(),Types.VARCHAR);
          }  }
        if(changedFlags[1]){
          if (this.getFileName() == null){
            throw new DataException("COLUMN_NOT_NULLABLE","filename");
          }
          else if (this.getFileName().length() >255 ){
            throw new DataException("INVALID_LENGTH","filename");
          }
          statement.setObject(binds++,this.getFileName(),Types.VARCHAR);
        }
        if(changedFlags[2]){
          statement.setObject(binds++,new Integer(this.getNicon()),Types.INTEGER);
        }
        //Set keys as bind values
        if (this.getConfigname() == null){
          throw new DataException("COLUMN_NOT_NULLABLE","configname");
        }
        else if (this.getConfigname().length() >20 ){
          throw new DataException("INVALID_LENGTH","configname");
        }
        statement.setObject(binds++,this.getConfigname(),Types.CHAR);
        if (this.getExtension() == null){
          throw new DataException("COLUMN_NOT_NULLABLE","extension");
        }
        else if (this.getExtension().length() >10 ){
          throw new DataException("INVALID_LENGTH","extension");
        }
        statement.setObject(binds++,this.getExtension(),Types.CHAR);

      //Execute update
      int rowcount;
      rowcount = statement.executeUpdate();
      if(rowcount == 0){
         throw new DataException("METHOD_AFFCTD_NOROWS");
      }else if (rowcount > 1){
         throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
    }catch(SQLException e){
      throw new DataException("ERROR_IN_METHOD","update() ",e);
    }finally {
      try{
        //The statement is not prepared when a check fails before it
        if(statement != null){
          statement.close();
        }
      }catch (SQLException e1){
        throw new DataException("ERROR_IN_METHOD", "update() ", e1);
      }
      statement = null;
      this.setBusy(false);
    }
    // Runs only after success, so a failed update keeps its change flags for a retry.
    this.setModified(false);
    this.listener.notifyDone("update()",null);
    }else if(this.isRemote()){
      this.invokeRemote("update()",null);
    }
  }//end update()
/**
     * Modifies the row identified by the current key, writing dataKey as its new key,
     * and then sets dataKey on this record.  Values are read from the current bean
     * object.<p>
     * @param dataKey The new key value for the row
     * @throws DataException On validation or database errors<p>
     *
     */
   public void updateKey(ProgramKey dataKey) throws DataException{
    // The row is found by the current key and rewritten with dataKey as its new key. There is no
    // NO_CHANGES_MADE check, so with no flags set only the key columns are written.
    if(this.isLocal() || !isRemote()){
      try{
      //Ensure connection is present
      if(getConnection() == null){
          throw new DataException("NO_CONNECT_EXIST");
      }
      if(dataKey == null){
          throw new DataException("CANT_SET_DATAID_NULL");
      }else if(this.key.isChanged()){
          markAllChanged();
      }
      //Compose template SQL
      statement = getConnection().getJdbc().prepareStatement(this.sqlBuilder.buildUpdateByKeySql(this.getTableName(),changedFlags));

      // The bind order must match buildUpdateByKeySql: new key, then changed columns, then the
      // current key for WHERE. Example with only nicon changed: new configname 1, new extension 2,
      // nicon 3, current configname 4, current extension 5.
      int binds = 1;
      //Set new key value params
        if (dataKey.getConfigname() == null){
          throw new DataException("COLUMN_NOT_NULLABLE","configname");
        }
        else if (dataKey.getConfigname().length() >20 ){
          throw new DataException("INVALID_LENGTH","configname");
        }
        statement.setObject(binds++,dataKey.getConfigname(),Types.CHAR);
        if (dataKey.getExtension() == null){
          throw new DataException("COLUMN_NOT_NULLABLE","extension");
        }
        else if (dataKey.getExtension().length() >10 ){
          throw new DataException("INVALID_LENGTH","extension");
        }
        statement.setObject(binds++,dataKey.getExtension(),Types.CHAR);
      //Set value params of changed columns
        if(changedFlags[0]){
          if (this.getDirectoryName() == null){
            statement.setNull(binds++,Types.VARCHAR);
          }
          else if (this.getDirectoryName().length() >255 ){
            throw new DataException("INVALID_LENGTH","directoryname");
          }
          else{
            statement.setObject(binds++,this.getDirectoryName(),Types.VARCHAR);
          }  }
        if(changedFlags[1]){
          if (this.getFileName() == null){
            throw new DataException("COLUMN_NOT_NULLABLE","filename");
          }
          else if (this.getFileName().length() >255 ){
            throw new DataException("INVALID_LENGTH","filename");
          }
          statement.setObject(binds++,this.getFileName(),Types.VARCHAR);
        }
        if(changedFlags[2]){
          statement.setObject(binds++,new Integer(this.getNicon()),Types.INTEGER);
        }
        //Set keys as bind values
        if (this.getConfigname() == null){
          throw new DataException("COLUMN_NOT_NULLABLE","configname");
        }
        else if (this.getConfigname().length() >20 ){
          throw new DataException("INVALID_LENGTH","configname");
        }
        statement.setObject(binds++,this.getConfigname(),Types.CHAR);
        if (this.getExtension() == null){
          throw new DataException("COLUMN_NOT_NULLABLE","extension");
        }
        else if (this.getExtension().length() >10 ){
          throw new DataException("INVALID_LENGTH","extension");
        }
        statement.setObject(binds++,this.getExtension(),Types.CHAR);

      //Execute update
      int rowcount;
      rowcount = statement.executeUpdate();
      if(rowcount == 0){
         throw new DataException("METHOD_AFFCTD_NOROWS");
      }else if (rowcount > 1){
         throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
    // The key is replaced only after exactly one row changed, so the WHERE clause used the old
    // key. setKey marks the key changed, and setModified(false) below clears that again.
    this.setKey(dataKey);
    }catch(SQLException e){
      throw new DataException("ERROR_IN_METHOD","update(dataId) ",e);
    }finally {
      try{
        //The statement is not prepared when a check fails before it
        if(statement != null){
          statement.close();
        }
      }catch (SQLException e1){
        throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e1);
      }
      statement = null;
      this.setBusy(false);
    }
    this.setModified(false);
    this.listener.notifyDone("update(dataId)",null);
    }else if(this.isRemote()){
      // The new key is passed through as the only remote argument.
      this.invokeRemote("update(dataId)",new Object[]{dataKey});
    }
  }//end update(dataId)
  /**
     * Updates all columns in database for the current row as identified by the key.<p>
     * Error messages:<p>
     *  NO_CONNECT_EXIST    - jdbcConnection points to nowhere<p>
     *  COLUMN_NOT_NULLABLE - a column that may not be set to null has been set to null<p>
     *  INVALID_LENGTH      - a string column is longer than allowed<p>
     *  METHOD_AFFCTD_NOROWS- no rows were affected when row was updated<p>
     *  METHOD_AFFCTD_MULTROWS- more than one row was affected when row was updated<p>
     *  ERROR_IN_METHOD     - SQL Error encountered during execution of method<p>
     * @throws DataException On validation or database errors<p>
     *
     */
    public void updateAll() throws DataException{
        // Writes every data column, whatever the change flags say, and does not check whether
        // anything changed.
        if(this.isLocal() || !isRemote()){
        try{
      //Ensure connection is present
      if(getConnection() == null){
          throw new DataException("NO_CONNECT_EXIST");
      }
      //Compose template SQL
      statement = getConnection().getJdbc().prepareStatement(
          "UPDATE "+this.getTableName()+"\"prgname\" SET "+
            "                   \"directoryname\" = ?, "+
            "                   \"filename\" = ?, "+
            "                   \"nicon\" = ?"+
            "         WHERE "
            +"             \"configname\" = ? AND "
            +"             \"extension\" = ? "
      );

      //Set value and key params
          if (this.getDirectoryName() == null){
            statement.setNull(1,Types.VARCHAR);
          }
          else if (this.getDirectoryName().length() >255 ){
            throw new DataException("INVALID_LENGTH","directoryname");
          }
          else{
            statement.setObject(1,this.getDirectoryName(),Types.VARCHAR);
          }
          if (this.getFileName() == null){
            throw new DataException("COLUMN_NOT_NULLABLE","filename");
          }
          else if (this.getFileName().length() >255 ){
            throw new DataException("INVALID_LENGTH","filename");
          }
          statement.setObject(2,this.getFileName(),Types.VARCHAR);
          // The short is widened to Integer to match the INTEGER binding.
          statement.setObject(3,new Integer(this.getNicon()),Types.INTEGER);
          if (this.getConfigname() == null){
            throw new DataException("COLUMN_NOT_NULLABLE","configname");
          }
          else if (this.getConfigname().length() >20 ){
            throw new DataException("INVALID_LENGTH","configname");
          }
          statement.setObject(4,this.getConfigname(),Types.CHAR);
          if (this.getExtension() == null){
            throw new DataException("COLUMN_NOT_NULLABLE","extension");
          }
          else if (this.getExtension().length() >10 ){
            throw new DataException("INVALID_LENGTH","extension");
          }
          statement.setObject(5,this.getExtension(),Types.CHAR);
      //Execute update
      int rowcount;
      rowcount = statement.executeUpdate();
      // Exactly one row must be updated. The statement is closed before throwing, and the
      // finally block closes it as well.
      if(rowcount == 0){
         statement.close();
         throw new DataException("METHOD_AFFCTD_NOROWS");
      }else if (rowcount > 1){
         statement.close();
         throw new DataException("METHOD_AFFCTD_MULTROWS");
      }

      statement.close();
    } catch(SQLException e) {
      throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
    }finally {
      if(statement != null){
        try{
          statement.close();
        }catch (SQLException e1){
        }
      }
      statement = null;
      this.setBusy(false);
    }
    this.setModified(false);
    this.listener.notifyDone("updateAll()", null);
    }else if(this.isRemote()){
      this.invokeRemote("updateAll()",new Object[0]);
    }
  }//end updateAll()

}//end ProgramName Class
