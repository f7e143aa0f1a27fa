/*
 * Cursor over the USERCONFIG table whose rows are ProductEntity objects. open and select build a
 * query from baseSelectSql plus a caller-supplied tail and run it on the connection chosen by
 * getConnection; open leaves the result set for later fetching, while select loads the rows at
 * once. deleteFetched and updateFetched then act on the row last fetched, through a statement that
 * ends in the result set's cursor name. When the cursor is local and deferred, each of these four
 * records its call with deferCall and returns, and execute replays it later by name.
 */
package app.person4;

import data.BaseCursor;
import data.DataException;
import data.DbConnection;
import data.Listener;
import data.Record;
import data.TableDefinition;

import records.ProductEntity;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class UserConfigQuery extends BaseCursor {

  public UserConfigQuery()
  {
	super();
  }

  public UserConfigQuery(DbConnection cnx)
  {
	super(cnx);
  }

  // Runs a deferred call that was recorded by its method name
  public void execute(String name, Object argv[]) throws Exception
  {
	// Names must match exactly the strings passed to deferCall by deleteFetched and
	// updateFetched. Any other name goes to the base cursor.
	if (name.equals("deleteFetched()"))
	{
	  deleteFetched();
	  return;
	}
	if (name.equals("updateFetched()"))
	{
	  updateFetched();
	  return;
	}
	super.execute(name, argv);
  }

  /**
   * Package-level access to the base cursor's listener, the same object told about open, select,
   * delete and update.
   */
  Listener getRowSet()
  {
	return super.listener;
  }

  /**
   * Final, so every row buffer gets the cursor's own assigned connection, which may be null when
   * only the shared or default connection is in use; createRow supplies the instance and must
   * return a ProductEntity for the cast to hold.
   */
  protected final Record createRowBuffer()
  {
	Record rec = createRow();
	((ProductEntity)rec).setConnection(getAssignedConnection());
	return rec;
  }

  protected void setFetching(boolean state)
  {
	super.setFetching(state);
  }

  public void deleteFetched() throws DataException
  {
	// A local deferred cursor only records the call and returns: no SQL runs and the listener
	// hears nothing yet.
	if (!isRemote() && isDeferred())
	{
	  deferCall("deleteFetched()", null);
	  return;
	}
	try {
	  // Both checks sit inside the try so the finally still clears the fetching state when they
	  // fail; their DataException is not a SQLException and passes through unwrapped.
	  if (!isOpen())
		throw new DataException("CURSOR_NOT_OPEN");
	  if (!isFetched())
		throw new DataException("ROW_NOT_FETCHED");
	  // The schema prefix is placed directly before the quoted table name, so with prefix
	  // MYSCHEMA. the text reads DELETE FROM MYSCHEMA."USERCONFIG" WHERE CURRENT OF followed by
	  // the cursor name.
	  PreparedStatement ppst = getConnection().getJdbcConnection().prepareStatement(
					"DELETE FROM ".concat(String.valueOf(ProductEntity.getSchemaPrefix()))
					.concat(String.valueOf("\"USERCONFIG\" WHERE CURRENT OF "))
					.concat(String.valueOf(resultSet.getCursorName())));
	  // The inner finally closes the statement whether or not the delete succeeds, before any
	  // SQLException is wrapped by the outer catch.
	  try {
		ppst.executeUpdate();
	  } finally {
		ppst.close();
	  }
	} catch (SQLException se) {
	  throw new DataException("ERROR_IN_METHOD", "deleteFetched() ", se);
	} finally {
	  setFetching(false);
	}
	// Reached only after a successful delete: the buffer is marked as holding no loaded row and
	// its change mark is cleared before the listener is told.
	setRowLoaded(false);
	getCurrentRow().setChanged(false);
	super.listener.deleted();
  }

  public ProductEntity getCurrentRow()
  {
	return (ProductEntity)super.currentRow;
  }

  protected void fireEvent(String event, Object before, Object after)
  {
	super.fireEvent(event, before, after);
  }

  public DbConnection getConnection()
  {
	// Connection lookup order: the one assigned to this cursor, then the one shared by
	// ProductEntity, then the global default.
	if (getAssignedConnection() != null)
	{
	  return getAssignedConnection();
	}
	if (ProductEntity.getSharedConnection() != null)
	{
	  return ProductEntity.getSharedConnection();
	}
	// Can still return null when no default connection is set; open and select check for that and
	// throw NO_CONNECT_EXIST.
	return DbConnection.getDefaultConnection();
  }

  public static String baseSelectSql()
  {
	// Selects 33 columns in a fixed order, NAME and FIRSTNAME first, the same order updateFetched
	// binds them (two dirty flags, then 31 column flags). The text ends with the alias and a
	// space, so a tail such as WHERE T1."COD" = 'A' is appended directly; the caller's string must
	// bring its own WHERE or ORDER BY keyword.
	return "SELECT T1.\"NAME\",                    T1.\"FIRSTNAME\",                    T1.\"DEPCOD\",                    T1.\"USERCOD\",                    T1.\"BCASEKEY\",                    T1.\"BCASE1KEY\",                    T1.\"TRASHKEY\",                    T1.\"HOMEKEY\",                    T1.\"RMAILKEY\",                    T1.\"SMAILKEY\",                    T1.\"LOGSMAILKEY\",                    T1.\"PANEL1\",                    T1.\"PANEL2\",                    T1.\"PANEL3\",                    T1.\"PANEL4\",                    T1.\"PANEL5\",                    T1.\"MODEST\",                    T1.\"COD\",                    T1.\"USERIGHT\",                    T1.\"BASEDIR\",                    T1.\"CONFIGNAME\",                    T1.\"CKEY\",                    T1.\"MAILUSERID\",                    T1.\"MAILPSW\",                    T1.\"MAILSTORSER\",                    T1.\"MAILTRANSSER\",                    T1.\"MAILSTORPROT\",                    T1.\"MAILTRANSPROT\",                    T1.\"MAILSTORCLAS\",                    T1.\"MAILTRANSCLAS\",                    T1.\"EDITION\",                    T1.\"RELEASE\",                    T1.\"RFU\"         FROM "
		 .concat(String.valueOf(ProductEntity.getSchemaPrefix()))
		 .concat(String.valueOf("\"USERCONFIG\" T1 "));
  }

  protected Record createRow()
  {
	// Overridable factory for row objects; createRowBuffer casts its result to ProductEntity.
	return new ProductEntity();
  }

  public void open(String where) throws DataException
  {
	if (!isRemote() && isDeferred())
	{
	  deferCall("open(String)", new Object[] { where });
	  return;
	}
	try {
	  if (getConnection() == null)
		throw new DataException("NO_CONNECT_EXIST");
	  // Reopening closes the current cursor first, so the old result is released before the new
	  // statement is prepared.
	  if (isOpen())
		closeCursor();
	  // A null filter becomes an empty tail, which selects every row of the table.
	  if (where == null)
		where = "";
	  preparedStatement = getConnection().getJdbcConnection().prepareStatement(
							baseSelectSql().concat(String.valueOf(where)));

	  // prepareCursor runs on the prepared statement before executeQuery, and a fresh row mapper
	  // is created for each new result set.
	  prepareCursor();
	  resultSet = preparedStatement.executeQuery();
	  rowMapper = new PersonRowMapper();
	  // Only open marks the cursor open; the listener event after the finally is sent only when
	  // nothing was thrown.
	  setOpen(true);
	} catch (SQLException se)
	{
	  throw new DataException("OPEN_FAILED", se);
	} finally {
	  setFetching(false);
	}
	super.listener.opened("open(String)");
  }

  public void select(String where) throws DataException
  {
	if (!isRemote() && isDeferred())
	{
	  deferCall("select(String)", new Object[] { where });
	  return;
	}
	try {
	  if (getConnection() == null)
		throw new DataException("NO_CONNECT_EXIST");
	  if (isOpen())
		closeCursor();
	  if (where == null)
		where = "";
	  preparedStatement = getConnection().getJdbcConnection().prepareStatement(
							baseSelectSql().concat(String.valueOf(where)));

	  prepareCursor();
	  resultSet = preparedStatement.executeQuery();
	  rowMapper = new PersonRowMapper();
	  // Unlike open, select reads all rows now; finishLoad in the finally runs even when the query
	  // or the load fails, and the fetching state is cleared after it.
	  loadRows();
	} catch (SQLException se)
	{
	  throw new DataException("SELECT_FAILED", se);
	} finally {
	  finishLoad();
	  setFetching(false);
	}
	super.listener.selected("select(String)");
  }

  public void setConnection(DbConnection cnx)
  {
	// Besides the base cursor, the current row buffer is handed the same connection.
	super.setConnection(cnx);
	((ProductEntity)currentRow).setConnection(cnx);
  }

  public void updateFetched() throws DataException
  {
	if (!isRemote() && isDeferred())
	{
	  deferCall("updateFetched()", null);
	  return;
	}
	// The row is taken before the try; all checks and binds below run inside it, so the finally
	// always clears fetching and closes any prepared statement.
	ProductEntity rec = getCurrentRow();
	PreparedStatement ppst = null;
	try {
	  if (!isOpen())
		throw new DataException("CURSOR_NOT_OPEN");
	  if (!isFetched())
		throw new DataException("ROW_NOT_FETCHED");
	  // An unmodified row throws NO_CHANGES_MADE before any statement is prepared.
	  if (!rec.isModified())
		throw new DataException("NO_CHANGES_MADE");
	  // For a transactional connection its transaction mode is copied into the static
	  // TableDefinition.transactionMode, a class-wide setting left in place after this call.
	  if (getConnection().transactional)
	  {
		TableDefinition.transactionMode = getConnection().transactionMode;
	  }
	  // The update text comes from ProductEntity.sqlBuilder for the same flag arrays checked
	  // below, with the cursor name appended directly; the placeholder order it yields must match
	  // the bind order that follows, or values land in the wrong columns.
	  ppst = getConnection().getJdbcConnection().prepareStatement(
					ProductEntity.sqlBuilder.buildUpdate(ProductEntity.getSchemaPrefix(), rec.getChangeFlags().dirtyFlags, rec.columnFlags)
					.concat(String.valueOf(resultSet.getCursorName())));
	  // The parameter index advances only for flagged columns. With only dirtyFlags[1] and
	  // columnFlags[2] set, firstname binds to 1 and bcasekey to 2.
	  int colno=1;
	  // Name and firstname are tracked in dirtyFlags, the other 31 columns in columnFlags from
	  // index 0 (depcod) to 30 (rfu). A flagged column holding null throws COLUMN_NOT_NULLABLE
	  // when it is required and binds SQL NULL otherwise; lengths are compared with String.length,
	  // so a 41-character name throws INVALID_LENGTH.
	  if (rec.getChangeFlags().dirtyFlags[0])
	  {
		if (rec.getName() == null)
		{
		  throw new DataException("COLUMN_NOT_NULLABLE", "name");
		} else if (rec.getName().length() > 40)
		{
		  throw new DataException("INVALID_LENGTH", "name");
		} else {
		  ppst.setObject(colno++, rec.getName(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.getChangeFlags().dirtyFlags[1])
	  {
		if (rec.getFirstname() == null)
		{
		  throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
		} else if (rec.getFirstname().length() > 30)
		{
		  throw new DataException("INVALID_LENGTH", "firstname");
		} else {
		  ppst.setObject(colno++, rec.getFirstname(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[0])
	  {
		if (rec.getDepcod() == null)
		{
		  throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
		} else if (rec.getDepcod().length() > 2)
		{
		  throw new DataException("INVALID_LENGTH", "depcod");
		} else {
		  ppst.setObject(colno++, rec.getDepcod(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[1])
	  {
		if (rec.getUsercod() == null)
		{
		  throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
		} else if (rec.getUsercod().length() > 3)
		{
		  throw new DataException("INVALID_LENGTH", "usercod");
		} else {
		  ppst.setObject(colno++, rec.getUsercod(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[2])
	  {
		if (rec.getBcasekey() == null)
		{
		  throw new DataException("COLUMN_NOT_NULLABLE", "bcasekey");
		} else if (rec.getBcasekey().length() > 10)
		{
		  throw new DataException("INVALID_LENGTH", "bcasekey");
		} else {
		  ppst.setObject(colno++, rec.getBcasekey(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[3])
	  {
		if (rec.getBcase1key() == null)
		{
		  throw new DataException("COLUMN_NOT_NULLABLE", "bcase1key");
		} else if (rec.getBcase1key().length() > 10)
		{
		  throw new DataException("INVALID_LENGTH", "bcase1key");
		} else {
		  ppst.setObject(colno++, rec.getBcase1key(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[4])
	  {
		if (rec.getTrashkey() == null)
		{
		  throw new DataException("COLUMN_NOT_NULLABLE", "trashkey");
		} else if (rec.getTrashkey().length() > 10)
		{
		  throw new DataException("INVALID_LENGTH", "trashkey");
		} else {
		  ppst.setObject(colno++, rec.getTrashkey(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[5])
	  {
		if (rec.getHomekey() == null)
		{
		  throw new DataException("COLUMN_NOT_NULLABLE", "homekey");
		} else if (rec.getHomekey().length() > 10)
		{
		  throw new DataException("INVALID_LENGTH", "homekey");
		} else {
		  ppst.setObject(colno++, rec.getHomekey(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[6])
	  {
		if (rec.getRmailkey() == null)
		{
		  throw new DataException("COLUMN_NOT_NULLABLE", "rmailkey");
		} else if (rec.getRmailkey().length() > 10)
		{
		  throw new DataException("INVALID_LENGTH", "rmailkey");
		} else {
		  ppst.setObject(colno++, rec.getRmailkey(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[7])
	  {
		if (rec.getSmailkey() == null)
		{
		  throw new DataException("COLUMN_NOT_NULLABLE", "smailkey");
		} else if (rec.getSmailkey().length() > 10)
		{
		  throw new DataException("INVALID_LENGTH", "smailkey");
		} else {
		  ppst.setObject(colno++, rec.getSmailkey(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[8])
	  {
		if (rec.getLogsmailkey() == null)
		{
		  throw new DataException("COLUMN_NOT_NULLABLE", "logsmailkey");
		} else if (rec.getLogsmailkey().length() > 10)
		{
		  throw new DataException("INVALID_LENGTH", "logsmailkey");
		} else {
		  ppst.setObject(colno++, rec.getLogsmailkey(), java.sql.Types.CHAR);
		}
	  }
	  // panel1 to panel5 accept null, bound as NULL of type CHAR, yet each keeps a 10-character
	  // limit.
	  if (rec.columnFlags[9])
	  {
		if (rec.getPanel1() == null)
		{
		  ppst.setNull(colno++, java.sql.Types.CHAR);
		} else if (rec.getPanel1().length() > 10)
		{
		  throw new DataException("INVALID_LENGTH", "panel1");
		} else {
		  ppst.setObject(colno++, rec.getPanel1(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[10])
	  {
		if (rec.getPanel2() == null)
		{
		  ppst.setNull(colno++, java.sql.Types.CHAR);
		} else if (rec.getPanel2().length() > 10)
		{
		  throw new DataException("INVALID_LENGTH", "panel2");
		} else {
		  ppst.setObject(colno++, rec.getPanel2(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[11])
	  {
		if (rec.getPanel3() == null)
		{
		  ppst.setNull(colno++, java.sql.Types.CHAR);
		} else if (rec.getPanel3().length() > 10)
		{
		  throw new DataException("INVALID_LENGTH", "panel3");
		} else {
		  ppst.setObject(colno++, rec.getPanel3(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[12])
	  {
		if (rec.getPanel4() == null)
		{
		  ppst.setNull(colno++, java.sql.Types.CHAR);
		} else if (rec.getPanel4().length() > 10)
		{
		  throw new DataException("INVALID_LENGTH", "panel4");
		} else {
		  ppst.setObject(colno++, rec.getPanel4(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[13])
	  {
		if (rec.getPanel5() == null)
		{
		  ppst.setNull(colno++, java.sql.Types.CHAR);
		} else if (rec.getPanel5().length() > 10)
		{
		  throw new DataException("INVALID_LENGTH", "panel5");
		} else {
		  ppst.setObject(colno++, rec.getPanel5(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[14])
	  {
		if (rec.getModest() == null)
		{
		  throw new DataException("COLUMN_NOT_NULLABLE", "modest");
		} else if (rec.getModest().length() > 1)
		{
		  throw new DataException("INVALID_LENGTH", "modest");
		} else {
		  ppst.setObject(colno++, rec.getModest(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[15])
	  {
		if (rec.getCod() == null)
		{
		  throw new DataException("COLUMN_NOT_NULLABLE", "cod");
		} else if (rec.getCod().length() > 1)
		{
		  throw new DataException("INVALID_LENGTH", "cod");
		} else {
		  ppst.setObject(colno++, rec.getCod(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[16])
	  {
		// useright is bound as INTEGER with no null or range check.
		ppst.setObject(colno++, new Integer(rec.getUseright()), java.sql.Types.INTEGER);
	  }
	  if (rec.columnFlags[17])
	  {
		// basedir is the only column here allowed up to 255 characters, bound as VARCHAR or as a
		// VARCHAR NULL.
		if (rec.getBasedir() == null)
		{
		  ppst.setNull(colno++, java.sql.Types.VARCHAR);
		} else if (rec.getBasedir().length() > 255)
		{
		  throw new DataException("INVALID_LENGTH", "basedir");
		} else {
		  ppst.setObject(colno++, rec.getBasedir(), java.sql.Types.VARCHAR);
		}
	  }
	  if (rec.columnFlags[18])
	  {
		if (rec.getConfigname() == null)
		{
		  ppst.setNull(colno++, java.sql.Types.CHAR);
		} else if (rec.getConfigname().length() > 20)
		{
		  throw new DataException("INVALID_LENGTH", "configname");
		} else {
		  ppst.setObject(colno++, rec.getConfigname(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[19])
	  {
		if (rec.getCkey() == null)
		{
		  throw new DataException("COLUMN_NOT_NULLABLE", "ckey");
		} else if (rec.getCkey().length() > 50)
		{
		  throw new DataException("INVALID_LENGTH", "ckey");
		} else {
		  ppst.setObject(colno++, rec.getCkey(), java.sql.Types.VARCHAR);
		}
	  }
	  if (rec.columnFlags[20])
	  {
		if (rec.getMailuserid() == null)
		{
		  ppst.setNull(colno++, java.sql.Types.VARCHAR);
		} else if (rec.getMailuserid().length() > 40)
		{
		  throw new DataException("INVALID_LENGTH", "mailuserid");
		} else {
		  ppst.setObject(colno++, rec.getMailuserid(), java.sql.Types.VARCHAR);
		}
	  }
	  if (rec.columnFlags[21])
	  {
		if (rec.getMailpsw() == null)
		{
		  ppst.setNull(colno++, java.sql.Types.VARCHAR);
		} else if (rec.getMailpsw().length() > 50)
		{
		  throw new DataException("INVALID_LENGTH", "mailpsw");
		} else {
		  ppst.setObject(colno++, rec.getMailpsw(), java.sql.Types.VARCHAR);
		}
	  }
	  if (rec.columnFlags[22])
	  {
		if (rec.getMailstorser() == null)
		{
		  ppst.setNull(colno++, java.sql.Types.VARCHAR);
		} else if (rec.getMailstorser().length() > 70)
		{
		  throw new DataException("INVALID_LENGTH", "mailstorser");
		} else {
		  ppst.setObject(colno++, rec.getMailstorser(), java.sql.Types.VARCHAR);
		}
	  }
	  if (rec.columnFlags[23])
	  {
		if (rec.getMailtransser() == null)
		{
		  ppst.setNull(colno++, java.sql.Types.VARCHAR);
		} else if (rec.getMailtransser().length() > 70)
		{
		  throw new DataException("INVALID_LENGTH", "mailtransser");
		} else {
		  ppst.setObject(colno++, rec.getMailtransser(), java.sql.Types.VARCHAR);
		}
	  }
	  if (rec.columnFlags[24])
	  {
		if (rec.getMailstorprot() == null)
		{
		  ppst.setNull(colno++, java.sql.Types.CHAR);
		} else if (rec.getMailstorprot().length() > 10)
		{
		  throw new DataException("INVALID_LENGTH", "mailstorprot");
		} else {
		  ppst.setObject(colno++, rec.getMailstorprot(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[25])
	  {
		if (rec.getMailtransprot() == null)
		{
		  ppst.setNull(colno++, java.sql.Types.CHAR);
		} else if (rec.getMailtransprot().length() > 10)
		{
		  throw new DataException("INVALID_LENGTH", "mailtransprot");
		} else {
		  ppst.setObject(colno++, rec.getMailtransprot(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[26])
	  {
		if (rec.getMailstorclas() == null)
		{
		  ppst.setNull(colno++, java.sql.Types.VARCHAR);
		} else if (rec.getMailstorclas().length() > 70)
		{
		  throw new DataException("INVALID_LENGTH", "mailstorclas");
		} else {
		  ppst.setObject(colno++, rec.getMailstorclas(), java.sql.Types.VARCHAR);
		}
	  }
	  if (rec.columnFlags[27])
	  {
		if (rec.getMailtransclas() == null)
		{
		  ppst.setNull(colno++, java.sql.Types.VARCHAR);
		} else if (rec.getMailtransclas().length() > 70)
		{
		  throw new DataException("INVALID_LENGTH", "mailtransclas");
		} else {
		  ppst.setObject(colno++, rec.getMailtransclas(), java.sql.Types.VARCHAR);
		}
	  }
	  if (rec.columnFlags[28])
	  {
		if (rec.getEdition() == null)
		{
		  ppst.setNull(colno++, java.sql.Types.CHAR);
		} else if (rec.getEdition().length() > 10)
		{
		  throw new DataException("INVALID_LENGTH", "edition");
		} else {
		  ppst.setObject(colno++, rec.getEdition(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[29])
	  {
		if (rec.getRelease() == null)
		{
		  throw new DataException("COLUMN_NOT_NULLABLE", "release");
		} else if (rec.getRelease().length() > 1)
		{
		  throw new DataException("INVALID_LENGTH", "release");
		} else {
		  ppst.setObject(colno++, rec.getRelease(), java.sql.Types.CHAR);
		}
	  }
	  if (rec.columnFlags[30])
	  {
		if (rec.getRfu() == null)
		{
		  ppst.setNull(colno++, java.sql.Types.CHAR);
		} else if (rec.getRfu().length() > 10)
		{
		  throw new DataException("INVALID_LENGTH", "rfu");
		} else {
		  ppst.setObject(colno++, rec.getRfu(), java.sql.Types.CHAR);
		}
	  }
	  // A validation failure throws before this point, so nothing is written for the row and its
	  // change mark stays set.
	  ppst.executeUpdate();
	  ppst.close();
	} catch (SQLException se)
	{
	  throw new DataException("ERROR_IN_METHOD", "updateFetched() ", se);
	} finally {
	  // Closing again here covers every exit path; an exception from this close is swallowed so it
	  // cannot replace the error already being thrown.
	  if (ppst != null) {
		try {
		  ppst.close();
		} catch (SQLException closeEx) {
		}
	  }
	  setFetching(false);
	}
	// Only a successful update clears the row's change mark and notifies the listener.
	rec.setChanged(false);
	super.listener.updated();
  }

}
