/*
 * Declares the record operations that DbBackend takes on as abstract methods; most work on
 * DbSession values or int positions. Only checkRecord, flushRecords and insert declare
 * DbException, so implementations of the others cannot throw that checked exception.
 */
package app.common;

public interface RecordStore
{
    boolean isReady();

    boolean checkRecord(DbSession session) throws DbException;

    String formatDate(java.sql.Date date);

    void store(DbSession session, String text);

    void discard(DbSession session, String text);

    void deleteRecord(DbSession session);

    int getRecordCount(int count);

    void swapRecords(int count, int count1);

    DbSession getCurrentRecord();

    void setCurrentRecord(DbSession session);

    DbSession getNextRecord();

    void clearRecords();

    DbSession getRecordAt(int count);

    void updateRecordAt(DbSession session, int count);

    void updateField(String text, String text1);

    int getLastIndex();

    void selectIndex(int count);

    void display();

    void removeAtIndex(int count);

    boolean hasRecords();

    void closeRecords();

    void flushRecords() throws app.common.DbException;

    void setRecordSource(String text);

    /**
     * Takes an untyped Object array, with the table name last.
     */
    void insert(Object[] values, String table) throws DbException;
}
