/*
 * Declares the record-store backend: an abstract class that implements RecordStore by redeclaring
 * each of its operations as abstract, plus a static factory that picks a concrete backend from the
 * product held in DbState.productInfo. Callers get an instance from createBackend and then work
 * only through the RecordStore operations. DbState.recordStore is typed as DbBackend, and
 * DbState.setCurrentTable forwards each table name to its setRecordSource.
 */
package app.common;

public abstract class DbBackend implements RecordStore
{
    /**
     * DbState.productInfo must be set first, because a null value makes the first isProduct call
     * throw NullPointerException. Products are tested in the order written and the first match
     * returns; each of the seven recognised products yields an alpha.AlphaBackend.
     */
    static public DbBackend createBackend()
    {
        if (DbState.productInfo.isProduct(core.ProductType.DB2))
        {
            return new alpha.AlphaBackend();
        }
        else if (DbState.productInfo.isProduct(core.ProductType.SQL_SERVER))
        {
            return new alpha.AlphaBackend();
        }
        else if (DbState.productInfo.isProduct(core.ProductType.ORACLE))
        {
            return new alpha.AlphaBackend();
        }
        else if (DbState.productInfo.isProduct(core.ProductType.POSTGRESQL))
        {
            return new alpha.AlphaBackend();
        }
        else if (DbState.productInfo.isProduct(core.ProductType.INSTANT_DB))
        {
            return new alpha.AlphaBackend();
        }
        else if (DbState.productInfo.isProduct(core.ProductType.HSQL))
        {
            return new alpha.AlphaBackend();
        }
        else if (DbState.productInfo.isProduct(core.ProductType.MYSQL))
        {
            return new alpha.AlphaBackend();
        }
        else
        {
            // Any other product is reported through core.Messages, and control falls through to
            // return null, so callers must check the result before using it.
            core.Messages.showMessage(null, true, "PRODUCT",
                    "INVDBASE", "", "ERROR");
        }
        return null;
    }

    public abstract void setRecordSource(String record);

    public abstract void flushRecords() throws DbException;

    public abstract void closeRecords();

    public abstract boolean hasRecords();

    public abstract void removeAtIndex(int i);

    public abstract void display();

    public abstract void selectIndex(int i);

    public abstract int getLastIndex();

    public abstract void updateField(String record, String value);

    public abstract void updateRecordAt(DbSession record, int index);

    public abstract DbSession getRecordAt(int index);

    public abstract void clearRecords();

    public abstract DbSession getNextRecord();

    public abstract void setCurrentRecord(DbSession record);

    public abstract DbSession getCurrentRecord();

    public abstract void swapRecords(int record, int value);

    public abstract int getRecordCount(int index);

    public abstract void deleteRecord(DbSession record);

    public abstract void discard(DbSession record, String value);

    public abstract void store(DbSession record, String value);

    public abstract String formatDate(java.sql.Date record);

    public abstract boolean checkRecord(DbSession record) throws DbException;

    public abstract boolean isReady();

    public abstract void insert(Object[] values, String table) throws DbException;

}
