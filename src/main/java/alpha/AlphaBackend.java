/*
 * Keeps an ordered list of sessions and a cursor index into it, with -1 meaning no session is
 * current. Callers either walk the list with getNextRecord from -1 or address slots by index.
 * flushRecords commits every listed session before emptying the list, while closeRecords and
 * clearRecords empty it without committing. store and discard act on one session's connection,
 * take the default connection when the session has none, and turn a failure into an
 * IllegalStateException carrying the caller's text.
 */
package alpha;

import app.common.DbBackend;
import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

/**
 * The record store: a list of sessions with a current position, the commit (store) and
 * rollback (discard) of a session's work, and the insert of a program list row.
 */
public class AlphaBackend extends DbBackend
{
    private final java.util.Vector<DbSession> records = new java.util.Vector<>();

    private int current = -1;

    private String source;

    /** A record without a connection of its own works on the default one. */
    private static DbSession connected(DbSession record)
    {
        // The fallback is a fresh session built on each call and is never added to the list.
        return record.getConnectionHandle() != null ? record : new DbSession(data.DbConnection.getDefault());
    }

    /**
     * Only "Prgname" rows are inserted, on the current session's connection; values in PRGNAME
     * column order as ProgramConfig.getValues gives them.
     */
    public void insert(Object[] values, String table) throws DbException
    {
        // Case is ignored, so "prgname" passes; any other table fails with the table name as the
        // message.
        if (!table.equalsIgnoreCase("PRGNAME"))
            throw new IllegalArgumentException(table);
        // The row goes to DbState's current session, not to the session this backend's cursor
        // points at.
        app.config2.ProgramRecord row = new app.config2.ProgramRecord(DbState.getCurrentSession().getConnectionHandle());
        row.setConfigName((String) values[0]);
        row.setExtension((String) values[1]);
        row.setDirectoryName((String) values[2]);
        row.setFileName((String) values[3]);
        // The fifth value must be a Short; an Integer there fails the cast.
        row.setIcon(((Short) values[4]).shortValue());
        row.moveFirst();
    }

    public void setRecordSource(String record)
    {
        source = record;
    }

    public void flushRecords() throws DbException
    {
        // Commits in list order; if one commit throws, the later sessions stay uncommitted and the
        // list and cursor are left untouched.
        for (DbSession s : records)
            s.commitTransaction();
        records.clear();
        current = -1;
    }

    public void closeRecords()
    {
        records.clear();
        current = -1;
    }

    public boolean hasRecords()
    {
        return !records.isEmpty();
    }

    public void removeAtIndex(int i)
    {
        records.removeElementAt(i);
    }

    public void display()
    {
        current = -1;
    }

    public void selectIndex(int i)
    {
        current = i;
    }

    public int getLastIndex()
    {
        return records.size() - 1;
    }

    public void updateField(String record, String value)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public void updateRecordAt(DbSession record, int index)
    {
        records.setElementAt(record, index);
    }

    public DbSession getRecordAt(int index)
    {
        return records.elementAt(index);
    }

    public void clearRecords()
    {
        records.clear();
        current = -1;
    }

    public DbSession getNextRecord()
    {
        // At the end the cursor does not move: with three sessions and the cursor at 2, this
        // returns null and the cursor stays at 2.
        if (current + 1 >= records.size())
            return null;
        return records.elementAt(++current);
    }

    public void setCurrentRecord(DbSession record)
    {
        // contains and indexOf use equals, so a session already listed is not added twice and the
        // cursor goes to its first slot.
        if (!records.contains(record))
            records.addElement(record);
        current = records.indexOf(record);
    }

    public DbSession getCurrentRecord()
    {
        return current < 0 ? null : records.elementAt(current);
    }

    public void swapRecords(int record, int value)
    {
        java.util.Collections.swap(records, record, value);
    }

    public int getRecordCount(int index)
    {
        throw new UnsupportedOperationException("no caller");
    }

    public void deleteRecord(DbSession record)
    {
        records.removeElement(record);
    }

    public void discard(DbSession record, String value)
    {
        try
        {
            java.sql.Connection c = connected(record).getJdbcConnection();
            // Rolls back, then returns the connection to auto-commit mode.
            c.rollback();
            c.setAutoCommit(true);
        }
        catch (java.sql.SQLException e)
        {
            throw new IllegalStateException(value, e);
        }
    }

    public void store(DbSession record, String value)
    {
        try
        {
            connected(record).commitTransaction();
        }
        catch (DbException e)
        {
            throw new IllegalStateException(value, e);
        }
    }

    public String formatDate(java.sql.Date record)
    {
        // A null date gives an empty string; any other date gives java.sql.Date's yyyy-mm-dd form.
        return record == null ? "" : record.toString();
    }

    public boolean checkRecord(DbSession record) throws DbException
    {
        throw new UnsupportedOperationException("no caller");
    }

    public boolean isReady()
    {
        return source != null;
    }

}
