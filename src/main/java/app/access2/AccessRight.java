/*
 * Maps one row of the ACCESRIGHT table: the key columns ELEMKEY, NAME and FIRSTNAME live in an
 * AccessRightKey, and the data columns TYP, COD, LASTACC and TLASTACC are fields here. add,
 * retrieve, delete, updateAll and both update methods each bind parameters while checking nulls
 * and lengths, run one JDBC statement and require exactly one row affected or found. After that
 * they reset the modified state and notify the event sink. Public setters flag their column in
 * changed so update() writes only those columns, while the package-private updateX methods used by
 * retrieve set values without flagging them. A client-side remote record forwards each operation
 * by name, and invokeMethod dispatches those same names.
 */
package app.access2;

import app.common.DbState;

import db.BaseRecord;
import db.DataException;
import db.DataHelper;
import db.DataObject;
import db.DbConnection;
import db.EventSink;
import db.TableDefinition;

public class AccessRight extends BaseRecord implements java.lang.Cloneable, java.io.Serializable  {
   

   private String typ;
   private String cod;
   private java.sql.Date lastacc;
   private java.sql.Time tlastacc;
   /**
    * Ties the current key object to this record; setDataId rebinds it whenever the key is
    * replaced.
    */
   private transient DataHelper binder; 
   /**
    * Never null after construction, because the constructor and setDataId both refuse to leave it
    * null.
    */
   private AccessRightKey dataId; 
   /**
    * Either empty, meaning use DbState's prefix, or a prefix ending in "." as normalised by
    * setSchemaPrefix.
    */
   private static String schemaPrefix = "";
   private static DbConnection defaultConnection;
   /**
    * Dirty flags for the data columns in table order: 0 typ, 1 cod, 2 lastacc, 3 tlastacc; the
    * key's own flags live in dataId.changed.
    */
   boolean [] changed={false,false,false,false};
   // key columns, data columns and key columns again, used to build the partial updates
   static TableDefinition tableInfo = new TableDefinition("ACCESRIGHT", new String[]{"ELEMKEY", "NAME", "FIRSTNAME"},
         new String[]{"TYP", "COD", "LASTACC", "TLASTACC"}, new String[]{"ELEMKEY", "NAME", "FIRSTNAME"}, null);


   public AccessRight() {
      this((AccessRightKey)null, (DbConnection)null);
   }


   public AccessRight(DbConnection explicitConnection) {
      this((AccessRightKey)null, explicitConnection);
   }


   public AccessRight(AccessRightKey dataId)  {
      this(dataId, (DbConnection)null);
   }


   /**
    * A null key is replaced by a fresh empty AccessRightKey, so later getters such as getElemkey
    * can call dataId without a null check.
    */
   public AccessRight(AccessRightKey dataId, DbConnection explicitConnection) {
      super(explicitConnection);
      typ = null;
      cod = null;
      lastacc = null;
      tlastacc = null;
      if (dataId==null) this.dataId=new AccessRightKey(); else this.dataId=dataId;
      this.binder=new DataHelper(this.dataId, this);
   }


   /**
    * Receiving end of forwardCall: the strings must match exactly those the operations send, and
    * an unrecognised name falls through and does nothing; only "update(dataId)" reads args,
    * casting args[0] to the new key.
    */
   public void invokeMethod(String methodName, Object  [] args) throws Exception{
      if (methodName.equals("retrieve()")){
          retrieve();
      }
      else if (methodName.equals("add()")){
          add();
      }
      else if (methodName.equals("delete()")){
          delete();
      }
      else if (methodName.equals("updateAll()")){
          updateAll();
      }
      else if (methodName.equals("update(dataId)")){
          update ((AccessRightKey)args[0]);
      }
      else if (methodName.equals("update()")){
          update();
      }
   }


   protected  EventSink getEventSink(){
      return eventSink;
   }

   /**
    * Same lookup as getConnection without the per-instance explicit connection: the class-wide
    * default first, then DbConnection.getDefault().
    */
   protected static DbConnection resolveDefaultConnection(){
      if (defaultConnection != null) return defaultConnection;

      return DbConnection.getDefault();

   }


   protected void setBusy(boolean state){
      super.setBusy(state);
   }


   /**
    * Used by retrieve to load a column: unlike setCod it neither flags changed[1] nor marks the
    * record modified, and it fires a change event only while notifying is set.
    */
   void updateCod(String newCod) {
      if (notifying){
         String oldCod=cod;
         cod=newCod;
         changeEvents.fireChange("cod", oldCod, newCod);   
      }
      else cod=newCod;
   }


   /**
    * Package-private key setters pass straight to the key's setDataX methods, in contrast to the
    * public setElemkey family that calls setX.
    */
   void setDataElemkey(String elemkey) {
      dataId.setDataElemkey(elemkey);
   }


   void setDataName(String name) {
      dataId.setDataName(name);
   }


   void updateLastacc(java.sql.Date newLastacc) {
      if (notifying){
         java.sql.Date oldLastacc=lastacc;
         lastacc=newLastacc;
         changeEvents.fireChange("lastacc", oldLastacc, newLastacc);   
      }
      else lastacc=newLastacc;
   }


   void setDataFirstname(String firstname) {
      dataId.setDataFirstname(firstname);
   }


   void updateTlastacc(java.sql.Time newTlastacc) {
      if (notifying){
         java.sql.Time oldTlastacc=tlastacc;
         tlastacc=newTlastacc;
         changeEvents.fireChange("tlastacc", oldTlastacc, newTlastacc);   
      }
      else tlastacc=newTlastacc;
   }


   void updateTyp(String newTyp) {
      if (notifying){
         String oldTyp=typ;
         typ=newTyp;
         changeEvents.fireChange("typ", oldTyp, newTyp);   
      }
      else typ=newTyp;
   }



   /**
    * Every column is NOT NULL here, so each getter is checked before binding; for example a
    * 41-character name throws INVALID_LENGTH for "name" before the statement runs.
    */
   public void add() throws DataException {
      // On a client whose record is remote, the call is sent by name and nothing local changes, so
      // the modified state and events are left to the server side.
      if (!isServerSide() && isRemote()) {
         forwardCall("add()", new Object[]{});
         return;
      }

      try{

         // getConnection falls back to DbConnection.getDefault(), so this fires only when that
         // also yields null.
         if (getConnection() ==null) throw new DataException("NO_CONNECT_EXIST");

         statement=this.getConnection().getSqlConnection().prepareStatement("INSERT INTO " + getTablePrefix() + "\"ACCESRIGHT\" ("+
         "                   \"ELEMKEY\","+
         "                   \"NAME\","+
         "                   \"FIRSTNAME\","+
         "                   \"TYP\","+
         "                   \"COD\","+
         "                   \"LASTACC\","+
         "                   \"TLASTACC\" )"+
         "           VALUES (?,"+
         "                   ?,"+
         "                   ?,"+
         "                   ?,"+
         "                   ?,"+
         "                   ?,"+
         "                   ?) ");


         if (getElemkey()==null){throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");}
         if ((getElemkey().length()>10)){throw new DataException("INVALID_LENGTH", "elemkey");}
         else
            statement.setObject(1, getElemkey(), java.sql.Types.CHAR);

         if (getName()==null){throw new DataException("COLUMN_NOT_NULLABLE", "name");}
         if ((getName().length()>40)){throw new DataException("INVALID_LENGTH", "name");}
         else
            statement.setObject(2, getName(), java.sql.Types.VARCHAR);

         if (getFirstname()==null){throw new DataException("COLUMN_NOT_NULLABLE", "firstname");}
         if ((getFirstname().length()>30)){throw new DataException("INVALID_LENGTH", "firstname");}
         else
            statement.setObject(3, getFirstname(), java.sql.Types.VARCHAR);

         if (getTyp()==null){throw new DataException("COLUMN_NOT_NULLABLE", "typ");}
         if ((getTyp().length()>1)){throw new DataException("INVALID_LENGTH", "typ");}
         else
            statement.setObject(4, getTyp(), java.sql.Types.CHAR);

         if (getCod()==null){throw new DataException("COLUMN_NOT_NULLABLE", "cod");}
         if ((getCod().length()>1)){throw new DataException("INVALID_LENGTH", "cod");}
         else
            statement.setObject(5, getCod(), java.sql.Types.CHAR);

         if (getLastacc()==null){throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");}
         statement.setDate(6,getLastacc());
         if (getTlastacc()==null){throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");}
         statement.setTime(7,getTlastacc());

         // Exactly one inserted row counts as success; 0 or more than 1 is reported as its own
         // DataException.
         int ar=statement.executeUpdate();
         if (ar==0) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }
         else if (ar>1) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }


         statement.close();

      }
      catch(java.sql.SQLException e){
         throw new DataException("ERROR_IN_METHOD", "add() ", e);
      }
      finally{
         // Runs on both success and failure, so busy is always cleared and the statement field is
         // left null for the next operation.
         try {
            if (statement!=null) statement.close();
         }
         catch(java.sql.SQLException e){
            // the outcome of the try block is what gets reported
         }
         statement=null;
         setBusy(false);
      }
      // Reached only when no exception escaped, so a failed insert keeps the changed flags and
      // modified state for a retry.
      setModified(false);
      eventSink.notifyAfterWrite("add()", null);
      return;
   }


   /**
    * The key is cloned, but the four data values are copied as references; the new instance starts
    * with all changed flags false, so the copy holds no pending partial update.
    */
   public Object clone() {
      AccessRight obj=new AccessRight((AccessRightKey)dataId.clone(), this.getExplicitConnection());
      obj.typ=typ;
      obj.cod=cod;
      obj.lastacc=lastacc;
      obj.tlastacc=tlastacc;

      return obj;
   }


   public void delete() throws DataException {
      if (!isServerSide() && isRemote()) {
         forwardCall("delete()", new Object[]{});
         return;
      }

      try{

         if (getConnection() ==null) throw new DataException("NO_CONNECT_EXIST");

         statement=this.getConnection().getSqlConnection().prepareStatement("DELETE FROM " + getTablePrefix() + "\"ACCESRIGHT\" WHERE "+
         "             \"ELEMKEY\" = ? AND "+
         "             \"NAME\" = ? AND "+
         "             \"FIRSTNAME\" = ? ");


         if (getElemkey()==null){throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");}
         if ((getElemkey().length()>10)){throw new DataException("INVALID_LENGTH", "elemkey");}
         else
            statement.setObject(1, getElemkey(), java.sql.Types.CHAR);

         if (getName()==null){throw new DataException("COLUMN_NOT_NULLABLE", "name");}
         if ((getName().length()>40)){throw new DataException("INVALID_LENGTH", "name");}
         else
            statement.setObject(2, getName(), java.sql.Types.VARCHAR);

         if (getFirstname()==null){throw new DataException("COLUMN_NOT_NULLABLE", "firstname");}
         if ((getFirstname().length()>30)){throw new DataException("INVALID_LENGTH", "firstname");}
         else
            statement.setObject(3, getFirstname(), java.sql.Types.VARCHAR);

         int ar=statement.executeUpdate();
         if (ar==0) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }
         else if (ar>1) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }


         statement.close();

      }
      catch(java.sql.SQLException e){
         throw new DataException("ERROR_IN_METHOD", "delete() ", e);
      }
      finally{
         try {
            if (statement!=null) statement.close();
         }
         catch(java.sql.SQLException e){
            // the outcome of the try block is what gets reported
         }
         statement=null;
         setBusy(false);
      }
      setModified(false);
      eventSink.notifyAfterWrite("delete()", null);
      return;
   }


   /**
    * Compares the key and then each data field, treating two nulls as equal and one null as
    * unequal; changed flags and the connection play no part.
    */
   public boolean equals(Object obj) {
      if (!(obj instanceof AccessRight)) return false;
      AccessRight other=(AccessRight)obj;
      if (!(dataId.equals(other.dataId))) return false;
      if (typ != other.typ)
         if ((typ == null) || (other.typ == null)) return false;
         else if (!typ.equals(other.typ)) return false; 

      if (cod != other.cod)
         if ((cod == null) || (other.cod == null)) return false;
         else if (!cod.equals(other.cod)) return false; 

      if (lastacc != other.lastacc)
         if ((lastacc == null) || (other.lastacc == null)) return false;
         else if (!lastacc.equals(other.lastacc)) return false; 

      if (tlastacc != other.tlastacc)
         if ((tlastacc == null) || (other.tlastacc == null)) return false;
         else if (!tlastacc.equals(other.tlastacc)) return false; 

      return true;
   }


   /**
    * Positions 0 to 6 follow table order: the three key columns, then typ, cod, lastacc, tlastacc.
    */
   public Object [] getValues() {
      Object[] _tempVar=new Object[7];
      _tempVar[0]=getElemkey();
      _tempVar[1]=getName();
      _tempVar[2]=getFirstname();
      _tempVar[3]=getTyp();
      _tempVar[4]=getCod();
      _tempVar[5]=getLastacc();
      _tempVar[6]=getTlastacc();
      return _tempVar;
   }


   /**
    * The date and time go through String.valueOf, so a null one becomes the text "null", while
    * null strings in the other slots stay null.
    */
   public String [] getStringValues() {
      String[] _tempVar=new String[7];
      _tempVar[0]=getElemkey();
      _tempVar[1]=getName();
      _tempVar[2]=getFirstname();
      _tempVar[3]=getTyp();
      _tempVar[4]=getCod();
      _tempVar[5]=String.valueOf(getLastacc());
      _tempVar[6]=String.valueOf(getTlastacc());
      return _tempVar;
   }


   public String getCod() {

      return this.cod;
   }


   /**
    * Lookup order is the instance's explicit connection, then the class-wide default, then
    * DbConnection.getDefault().
    */
   public DbConnection getConnection(){
      if (this.getExplicitConnection()!=null)return this.getExplicitConnection();
      if (this.getDefaultConnection()!=null)return this.getDefaultConnection();

      return DbConnection.getDefault();
   }


   public AccessRightKey getDataId() {

      return dataId;
   }


   public static DbConnection getDefaultConnection() {
      return AccessRight.defaultConnection;

   }


   public String getElemkey() {

      return dataId.getElemkey();
   }


   public String getFirstname() {

      return dataId.getFirstname();
   }


   public java.sql.Date getLastacc() {

      return this.lastacc;
   }


   public String getName() {

      return dataId.getName();
   }


   /**
    * Returns the key object itself, not a copy, so changes made through it affect this record.
    */
   public DataObject asDataRecord() {

      return dataId;
   }


   /**
    * A schema prefix set on this class overrides the shared one in DbState; an empty prefix means
    * fall back.
    */
   public static String getTablePrefix() {

      if (!schemaPrefix.equals("")) return schemaPrefix;
      return DbState.getSchemaPrefix();
   }


   public java.sql.Time getTlastacc() {

      return this.tlastacc;
   }


   public String getTyp() {

      return this.typ;
   }


   public boolean isPersistent() {
      return true;
   }


   public boolean isReadOnly() {
      return false;
   }


   public boolean isVirtual() {
      return false;
   }


   public boolean isNullable() {
      return false;
   }


   public boolean isCacheable() {
      return false;
   }


   /**
    * Also true when only a key column changed, which is what lets update() proceed after
    * setElemkey alone.
    */
   public boolean isChanged() {
      return super.isChanged() || dataId.isChanged();
   }


   public boolean isLocked() {
      return false;
   }


   public boolean isLocal() {
      return false;
   }


   public boolean hasChildren() {
      return false;
   }


   public boolean isEditable() {
      return false;
   }


   /**
    * Only the four data columns are loaded; the three key columns must already be set, and a
    * missing row raises METHOD_NO_RESULTS.
    */
   public void retrieve() throws DataException {
      if (!isServerSide() && isRemote()) {
         forwardCall("retrieve()", new Object[]{});
         return;
      }

      try{

         if (getConnection() ==null) throw new DataException("NO_CONNECT_EXIST");

         statement=this.getConnection().getSqlConnection().prepareStatement("SELECT "+
         "             \"TYP\","+
         "             \"COD\","+
         "             \"LASTACC\","+
         "             \"TLASTACC\" "+
         "        FROM " + getTablePrefix() + "\"ACCESRIGHT\" WHERE "+
         "             \"ELEMKEY\" = ? AND "+
         "             \"NAME\" = ? AND "+
         "             \"FIRSTNAME\" = ? ");


         if (getElemkey()==null){throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");}
         if ((getElemkey().length()>10)){throw new DataException("INVALID_LENGTH", "elemkey");}
         else
            statement.setObject(1, getElemkey(), java.sql.Types.CHAR);

         if (getName()==null){throw new DataException("COLUMN_NOT_NULLABLE", "name");}
         if ((getName().length()>40)){throw new DataException("INVALID_LENGTH", "name");}
         else
            statement.setObject(2, getName(), java.sql.Types.VARCHAR);

         if (getFirstname()==null){throw new DataException("COLUMN_NOT_NULLABLE", "firstname");}
         if ((getFirstname().length()>30)){throw new DataException("INVALID_LENGTH", "firstname");}
         else
            statement.setObject(3, getFirstname(), java.sql.Types.VARCHAR);

         java.sql.ResultSet rs=statement.executeQuery();
         if (!rs.next()) {
            statement.close();
            throw new DataException("METHOD_NO_RESULTS");
         }
         // The updateX methods load without flagging changed, and each wasNull check explicitly
         // stores null for an SQL NULL in that column.
         updateTyp( rs.getString(1));
         if (rs.wasNull())updateTyp(null);
         updateCod( rs.getString(2));
         if (rs.wasNull())updateCod(null);
         updateLastacc( rs.getDate(3));
         if (rs.wasNull())updateLastacc(null);
         updateTlastacc( rs.getTime(4));
         if (rs.wasNull())updateTlastacc(null);

         statement.close();

      }
      catch(java.sql.SQLException e){
         throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
      }
      finally{
         try {
            // closing the statement also closes its result set
            if (statement!=null) statement.close();
         }
         catch(java.sql.SQLException e){
            // the outcome of the try block is what gets reported
         }
         statement=null;
         setBusy(false);
      }
      // Loaded values match the database now, so the dirty flags and modified state are cleared
      // before readers are notified.
      setModified(false);
      eventSink.notifyAfterRead("retrieve()", null);
      return;
   }


   /**
    * Used when the key changed, so every data column is written along with it.
    */
   void markAllChanged(){
      for (int i=0; i<changed.length; i++) changed[i]=true;
   }


   /**
    * Each public data setter flags its column, marks the record modified and always fires a change
    * event, unlike the updateX loaders.
    */
   public void setCod(String newCod) {
      String oldCod=cod;
      changed[1]=true;
      cod=newCod;
      setModified(true);
      changeEvents.fireChange("cod", oldCod, newCod);   
   }


   /**
    * Rejects null, rebinds the binder, and sets every key dirty flag so the next update() calls
    * markAllChanged and writes all columns. Events go out for the whole key first and then for
    * each of its three parts, old value before new.
    */
   public void setDataId(AccessRightKey dataId) throws DataException {
      if (dataId==null)throw new DataException("CANT_SET_DATAID_NULL");
      AccessRightKey oldDataId=this.dataId;
      this.dataId=dataId;
      binder.bind(dataId);
      setModified(true);
      for (int i=0;i<this.dataId.changed.length; i++) this.dataId.changed[i]  = true;
      notifyChange("dataId", oldDataId, dataId);   
      notifyChange("elemkey", oldDataId.getElemkey(), dataId.getElemkey());   
      notifyChange("name", oldDataId.getName(), dataId.getName());   
      notifyChange("firstname", oldDataId.getFirstname(), dataId.getFirstname());   
   }


   /**
    * Shared by every AccessRight instance without its own explicit connection.
    */
   public static void setDefaultConnection(DbConnection connection)  {
      AccessRight.defaultConnection=connection;

   }


   public void setElemkey(String elemkey) {
      dataId.setElemkey(elemkey);
   }


   public void setName(String name) {
      dataId.setName(name);
   }


   public void setLastacc(java.sql.Date newLastacc) {
      java.sql.Date oldLastacc=lastacc;
      changed[2]=true;
      lastacc=newLastacc;
      setModified(true);
      changeEvents.fireChange("lastacc", oldLastacc, newLastacc);   
   }


   /**
    * Clearing resets both the key's flags and this record's flags before the base class; setting
    * true leaves the flags as they are.
    */
   public void setModified(boolean mode) {
      if (!mode) {
         dataId.setModified(false);
         for (int i=0; i<changed.length; i++) changed[i]=false;
      }
      super.setModified(mode);
   }


   public void setFirstname(String firstname) {
      dataId.setFirstname(firstname);
   }


   /**
    * The cast means only an AccessRightKey is accepted; any other DataObject fails with
    * ClassCastException before setDataId runs.
    */
   public void setData(DataObject newData) throws DataException {
      this.setDataId((AccessRightKey)newData);
   }


   /**
    * Normalises the prefix: null becomes "", "" stays "", "APP" becomes "APP." and "APP." is kept
    * as is.
    */
   public static void setSchemaPrefix(String prefix) {
      if (prefix==null) schemaPrefix="";
      else if (prefix.equals("")) schemaPrefix=prefix;
         else if (!prefix.endsWith(".")) schemaPrefix=prefix+".";
            else schemaPrefix=prefix;
   }


   public void setTlastacc(java.sql.Time newTlastacc) {
      java.sql.Time oldTlastacc=tlastacc;
      changed[3]=true;
      tlastacc=newTlastacc;
      setModified(true);
      changeEvents.fireChange("tlastacc", oldTlastacc, newTlastacc);   
   }


   public void setTyp(String newTyp) {
      String oldTyp=typ;
      changed[0]=true;
      typ=newTyp;
      setModified(true);
      changeEvents.fireChange("typ", oldTyp, newTyp);   
   }


   public String toString() {
      return this.joinFields(".");
   }


   /**
    * All seven values in table order; null values appear as the text "null", so toString gives
    * elemkey.name.firstname.typ.cod.lastacc.tlastacc.
    */
   public String joinFields(String join) {
      return getElemkey()+join+getName()+join+getFirstname()+join+getTyp()+join+getCod()+join+getLastacc()+join+getTlastacc();
   }


   // writes only the changed columns; all of them once the key was changed
   public void update() throws DataException {
      // forwardCall receives null arguments here, while the other operations pass an empty array.
      if (!isServerSide() && isRemote()) {
         forwardCall("update()", null);
         return;
      }

      try{

         if (getConnection() ==null) throw new DataException("NO_CONNECT_EXIST");
         // Nothing to write is treated as an error rather than a silent no-op.
         if (!isChanged()) throw new DataException("NO_CHANGES_MADE");
         if (dataId.isChanged()) markAllChanged();

         // The statement text comes from tableInfo and changed, so its placeholders must appear in
         // the order bound below: flagged data columns first, then the three key columns.
         statement=this.getConnection().getSqlConnection().prepareStatement(tableInfo.buildUpdate(getTablePrefix(), changed));

         // Counts placeholders as they are bound: with only cod flagged, cod goes to 1 and
         // elemkey, name and firstname to 2, 3 and 4; with the key changed, all four data columns
         // take 1 to 4 and the key takes 5 to 7.
         int pIndex=1;

         if (changed[0]) {
            if (getTyp()==null){throw new DataException("COLUMN_NOT_NULLABLE", "typ");}
            if ((getTyp().length()>1)){throw new DataException("INVALID_LENGTH", "typ");}
            else
               statement.setObject(pIndex++, getTyp(), java.sql.Types.CHAR);
         }

         if (changed[1]) {
            if (getCod()==null){throw new DataException("COLUMN_NOT_NULLABLE", "cod");}
            if ((getCod().length()>1)){throw new DataException("INVALID_LENGTH", "cod");}
            else
               statement.setObject(pIndex++, getCod(), java.sql.Types.CHAR);
         }

         if (changed[2]) {
            if (getLastacc()==null){throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");}
            statement.setDate(pIndex++,getLastacc());
         }

         if (changed[3]) {
            if (getTlastacc()==null){throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");}
            statement.setTime(pIndex++,getTlastacc());
         }


         if (getElemkey()==null){throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");}
         if ((getElemkey().length()>10)){throw new DataException("INVALID_LENGTH", "elemkey");}
         else
            statement.setObject(pIndex++, getElemkey(), java.sql.Types.CHAR);

         if (getName()==null){throw new DataException("COLUMN_NOT_NULLABLE", "name");}
         if ((getName().length()>40)){throw new DataException("INVALID_LENGTH", "name");}
         else
            statement.setObject(pIndex++, getName(), java.sql.Types.VARCHAR);

         if (getFirstname()==null){throw new DataException("COLUMN_NOT_NULLABLE", "firstname");}
         if ((getFirstname().length()>30)){throw new DataException("INVALID_LENGTH", "firstname");}
         else
            statement.setObject(pIndex++, getFirstname(), java.sql.Types.VARCHAR);


         // The key must match exactly one row; 0 or more than 1 raises an exception.
         int ar=statement.executeUpdate();
         if (ar==0) {
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }
         else if (ar>1) {
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }

      }
      catch(java.sql.SQLException e){
         throw new DataException("ERROR_IN_METHOD", "update() ", e);
      }
      finally{
         try {
            if (statement!=null) statement.close();
         }
         catch(java.sql.SQLException e){
            // A failure while closing the statement is reported as an update() error instead of
            // being ignored as the other operations do.
            throw new DataException("ERROR_IN_METHOD", "update() ", e);
         }
         statement=null;
         setBusy(false);
      }

      setModified(false);
      eventSink.notifyAfterWrite("update()", null);
      return;
   }


   // binds the new key first, then the changed columns, then the current key
   public void update(AccessRightKey newDataId) throws DataException {
      if (!isServerSide() && isRemote()) {
         forwardCall("update(dataId)", new Object[]{newDataId});
         return;
      }

      try{

         // Both the new key and the current key are checked column by column below, because the
         // current key picks the row and the new key is written to it.
         if (getConnection() ==null) throw new DataException("NO_CONNECT_EXIST");
         if (newDataId==null)throw new DataException("CANT_SET_DATAID_NULL");
         if (dataId.isChanged()) markAllChanged();

         // The statement from buildUpdateByKey must have placeholders in this order: three new key
         // values, the flagged data columns, then three current key values.
         statement=this.getConnection().getSqlConnection().prepareStatement(tableInfo.buildUpdateByKey(getTablePrefix(), changed));

         int pIndex=1;

         if (newDataId.getElemkey()==null){throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");}
         if ((newDataId.getElemkey().length()>10)){throw new DataException("INVALID_LENGTH", "elemkey");}
         else
            statement.setObject(pIndex++, newDataId.getElemkey(), java.sql.Types.CHAR);

         if (newDataId.getName()==null){throw new DataException("COLUMN_NOT_NULLABLE", "name");}
         if ((newDataId.getName().length()>40)){throw new DataException("INVALID_LENGTH", "name");}
         else
            statement.setObject(pIndex++, newDataId.getName(), java.sql.Types.VARCHAR);

         if (newDataId.getFirstname()==null){throw new DataException("COLUMN_NOT_NULLABLE", "firstname");}
         if ((newDataId.getFirstname().length()>30)){throw new DataException("INVALID_LENGTH", "firstname");}
         else
            statement.setObject(pIndex++, newDataId.getFirstname(), java.sql.Types.VARCHAR);

         if (changed[0]) {
            if (getTyp()==null){throw new DataException("COLUMN_NOT_NULLABLE", "typ");}
            if ((getTyp().length()>1)){throw new DataException("INVALID_LENGTH", "typ");}
            else
               statement.setObject(pIndex++, getTyp(), java.sql.Types.CHAR);
         }

         if (changed[1]) {
            if (getCod()==null){throw new DataException("COLUMN_NOT_NULLABLE", "cod");}
            if ((getCod().length()>1)){throw new DataException("INVALID_LENGTH", "cod");}
            else
               statement.setObject(pIndex++, getCod(), java.sql.Types.CHAR);
         }

         if (changed[2]) {
            if (getLastacc()==null){throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");}
            statement.setDate(pIndex++,getLastacc());
         }

         if (changed[3]) {
            if (getTlastacc()==null){throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");}
            statement.setTime(pIndex++,getTlastacc());
         }


         if (getElemkey()==null){throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");}
         if ((getElemkey().length()>10)){throw new DataException("INVALID_LENGTH", "elemkey");}
         else
            statement.setObject(pIndex++, getElemkey(), java.sql.Types.CHAR);

         if (getName()==null){throw new DataException("COLUMN_NOT_NULLABLE", "name");}
         if ((getName().length()>40)){throw new DataException("INVALID_LENGTH", "name");}
         else
            statement.setObject(pIndex++, getName(), java.sql.Types.VARCHAR);

         if (getFirstname()==null){throw new DataException("COLUMN_NOT_NULLABLE", "firstname");}
         if ((getFirstname().length()>30)){throw new DataException("INVALID_LENGTH", "firstname");}
         else
            statement.setObject(pIndex++, getFirstname(), java.sql.Types.VARCHAR);


         int ar=statement.executeUpdate();
         if (ar==0) {
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }
         else if (ar>1) {
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }

         // The in-memory key moves to newDataId only after exactly one row was updated;
         // setDataId's dirty flags are then cleared by setModified(false) below.
         this.setDataId(newDataId);
      }
      catch(java.sql.SQLException e){
         throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
      }
      finally{
         try {
            if (statement!=null) statement.close();
         }
         catch(java.sql.SQLException e){
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
         }
         statement=null;
         setBusy(false);
      }

      setModified(false);
      eventSink.notifyAfterWrite("update(dataId)", null);
      return;
   }


   /**
    * Writes all four data columns whatever changed says, with fixed parameters 1 to 4 for data and
    * 5 to 7 for the key.
    */
   public void updateAll() throws DataException {
      if (!isServerSide() && isRemote()) {
         forwardCall("updateAll()", new Object[]{});
         return;
      }

      try{

         if (getConnection() ==null) throw new DataException("NO_CONNECT_EXIST");

         statement=this.getConnection().getSqlConnection().prepareStatement("UPDATE " + getTablePrefix() + "\"ACCESRIGHT\" SET "+
         "                   \"TYP\" = ?, "+
         "                   \"COD\" = ?, "+
         "                   \"LASTACC\" = ?, "+
         "                   \"TLASTACC\" = ?"+
         "         WHERE "+
         "             \"ELEMKEY\" = ? AND "+
         "             \"NAME\" = ? AND "+
         "             \"FIRSTNAME\" = ? ");


         if (getTyp()==null){throw new DataException("COLUMN_NOT_NULLABLE", "typ");}
         if ((getTyp().length()>1)){throw new DataException("INVALID_LENGTH", "typ");}
         else
            statement.setObject(1, getTyp(), java.sql.Types.CHAR);

         if (getCod()==null){throw new DataException("COLUMN_NOT_NULLABLE", "cod");}
         if ((getCod().length()>1)){throw new DataException("INVALID_LENGTH", "cod");}
         else
            statement.setObject(2, getCod(), java.sql.Types.CHAR);

         if (getLastacc()==null){throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");}
         statement.setDate(3,getLastacc());
         if (getTlastacc()==null){throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");}
         statement.setTime(4,getTlastacc());

         if (getElemkey()==null){throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");}
         if ((getElemkey().length()>10)){throw new DataException("INVALID_LENGTH", "elemkey");}
         else
            statement.setObject(5, getElemkey(), java.sql.Types.CHAR);

         if (getName()==null){throw new DataException("COLUMN_NOT_NULLABLE", "name");}
         if ((getName().length()>40)){throw new DataException("INVALID_LENGTH", "name");}
         else
            statement.setObject(6, getName(), java.sql.Types.VARCHAR);

         if (getFirstname()==null){throw new DataException("COLUMN_NOT_NULLABLE", "firstname");}
         if ((getFirstname().length()>30)){throw new DataException("INVALID_LENGTH", "firstname");}
         else
            statement.setObject(7, getFirstname(), java.sql.Types.VARCHAR);

         int ar=statement.executeUpdate();
         if (ar==0) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }
         else if (ar>1) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }


         statement.close();

      }
      catch(java.sql.SQLException e){
         throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
      }
      finally{
         try {
            if (statement!=null) statement.close();
         }
         catch(java.sql.SQLException e){
            // the outcome of the try block is what gets reported
         }
         statement=null;
         setBusy(false);
      }
      // The dirty flags are cleared here even though they were not used to build this statement.
      setModified(false);
      eventSink.notifyAfterWrite("updateAll()", null);
      return;
   }

}
