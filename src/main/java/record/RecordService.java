/*
 * Adapts a RecordStore to the ProductAccessor contract, and each getter and setter forwards to one
 * wrapped store. Every constructor that creates its own store also sets the static schema prefix
 * from DbState. It gives field08 a default of ten zero characters and takes the check digit from
 * DbState. The constructor that takes an existing store skips all of that, and wrapAll uses it to
 * turn a vector of stores into services in place. open, close, save and reset wrap a DataException
 * in a DbException. getConfig and restore pass a connection out and back through a DbSession.
 */
package record;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import data.DbConnection;
import data.DataException;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;
import java.util.Vector;

import app.product.ProductAccessor;
import app.product.ProductBase;

public class RecordService extends ProductBase implements ProductAccessor {
    /**
     * The store that every accessor and database call forwards to. It is set once in a constructor
     * and not reassigned in this class.
     */
    private RecordStore store;
    
    /**
     * The prefix is static on RecordStore, so this constructor resets it for all stores. The check
     * digit is read from DbState when the service is built, not when it is saved.
     */
    public RecordService() {
        this.store = new RecordStore();
        RecordStore.setSchemaPrefix(DbState.getSchemaPrefix());
        // Starts field08 at ten zero characters, and setField08 can replace this later.
        this.store.setField08("0000000000");
        this.store.setCheckDigit(DbState.getCheckDigit());
    }

    /**
     * Wraps a store that already exists without changing its prefix, field08 or check digit, so
     * values loaded elsewhere are kept.
     */
    public RecordService(RecordStore store0) {
        this.store = store0;
    }
    
    /**
     * Same setup as the no-arg constructor, applied to a store built from a key and a connection.
     */
    public RecordService(RecordKey key, DbConnection conn) {
        this.store = new RecordStore(key, conn);
        RecordStore.setSchemaPrefix(DbState.getSchemaPrefix());
        this.store.setField08("0000000000");
        this.store.setCheckDigit(DbState.getCheckDigit());
    }
    
    /**
     * Same setup as the no-arg constructor, applied to a store built from a connection only.
     */
    public RecordService(DbConnection conn) {
        this.store = new RecordStore(conn);
        RecordStore.setSchemaPrefix(DbState.getSchemaPrefix());
        this.store.setField08("0000000000");
        this.store.setCheckDigit(DbState.getCheckDigit());
    }
    
    /**
     * Same setup as the no-arg constructor, applied to a store built from a key only.
     */
    public RecordService(RecordKey key) {
        this.store = new RecordStore(key);
        RecordStore.setSchemaPrefix(DbState.getSchemaPrefix());
        this.store.setField08("0000000000");
        this.store.setCheckDigit(DbState.getCheckDigit());
    }
    
    // Replaces every RecordStore in the vector, in place, with a RecordService wrapping it.
    public static void wrapAll(Vector stores) {
        // The size is read once. This holds because the loop only replaces elements and never adds
        // or removes any. An empty vector leaves the loop without any change.
        int len = stores.size();
        RecordService proxy = null;
        for (int i = 0; i < len; i++) {
            // Every element must be a RecordStore or the cast throws a ClassCastException.
            // Elements before the failing one have already been replaced by then. Example: [s0,
            // s1] becomes [RecordService(s0), RecordService(s1)].
            RecordStore store = (RecordStore) stores.elementAt(i);
            proxy = new RecordService(store);
            stores.setElementAt(proxy, i);
        }
    }

    
    public String getField01() {
        return this.store.getField01();
    }

    public String getField02() {
        return this.store.getField02();
    }

    public String getField03() {
        return this.store.getField03();
    }

    public String getField04() {
        return this.store.getField04();
    }

    public String getField05() {
        return this.store.getField05();
    }

    public String getField06() {
        return this.store.getField06();
    }

    public String getField07() {
        return this.store.getField07();
    }

    public String getField08() {
        return this.store.getField08();
    }

    public String getField09() {
        return this.store.getField09();
    }

    public String getField10() {
        return this.store.getField10();
    }

    public String getField11() {
        return this.store.getField11();
    }

    public String getField12() {
        return this.store.getField12();
    }

    public String getField13() {
        return this.store.getField13();
    }

    public String getField14() {
        return this.store.getField14();
    }

    public String getField15() {
        return this.store.getField15();
    }

    public String getField16() {
        return this.store.getField16();
    }

    public String getNote() {
        return this.store.getNote();
    }

    public String getField18() {
        return this.store.getField18();
    }

    public String getTag() {
        return this.store.getTag();
    }

    public String getField20() {
        return this.store.getField20();
    }

    public String getField21() {
        return this.store.getField21();
    }

    public String getField22() {
        return this.store.getField22();
    }

    public String getField23() {
        return this.store.getField23();
    }

    public String getField24() {
        return this.store.getField24();
    }

    public String getField25() {
        return this.store.getField25();
    }

    public String getField26() {
        return this.store.getField26();
    }

    public String getField27() {
        return this.store.getField27();
    }

    public String getLabel() {
        return this.store.getLabel();
    }

    public String getField29() {
        return this.store.getField29();
    }

    public String getField30() {
        return this.store.getField30();
    }

    public String getField31() {
        return this.store.getField31();
    }

    public String getField32() {
        return this.store.getField32();
    }

    /**
     * Count is the only numeric value here. It is passed through as an int, with no conversion.
     */
    public int getCount() {
        return this.store.getCount();
    }

    
    /**
     * No getter here is named for remark, code, description, comment or summary. These setters
     * only pass the value to the store.
     */
    public void setRemark(String remark) {
        this.store.setRemark(remark);
    }

    public void setField02(String field02) {
        this.store.setField02(field02);
    }

    public void setField03(String field03) {
        this.store.setField03(field03);
    }

    public void setField05(String field05) {
        this.store.setField05(field05);
    }

    public void setField06(String field06) {
        this.store.setField06(field06);
    }

    public void setField07(String field07) {
        this.store.setField07(field07);
    }

    /**
     * Overrides the ten-zero default that the creating constructors set.
     */
    public void setField08(String field08) {
        this.store.setField08(field08);
    }

    public void setField09(String field09) {
        this.store.setField09(field09);
    }

    public void setField04(String field04) {
        this.store.setField04(field04);
    }

    public void setField10(String field10) {
        this.store.setField10(field10);
    }

    public void setField11(String field11) {
        this.store.setField11(field11);
    }

    public void setField12(String field12) {
        this.store.setField12(field12);
    }

    public void setTag(String tag) {
        this.store.setTag(tag);
    }

    public void setLabel(String label) {
        this.store.setLabel(label);
    }

    public void setField15(String field15) {
        this.store.setField15(field15);
    }

    public void setField16(String field16) {
        this.store.setField16(field16);
    }

    public void setField17(String field17) {
        this.store.setField17(field17);
    }

    public void setField18(String field18) {
        this.store.setField18(field18);
    }

    public void setField19(String field19) {
        this.store.setField19(field19);
    }

    public void setField21(String field21) {
        this.store.setField21(field21);
    }

    public void setNote(String note) {
        this.store.setNote(note);
    }

    public void setCode(String code) {
        this.store.setCode(code);
    }

    public void setDescription(String description) {
        this.store.setDescription(description);
    }

    public void setComment(String comment) {
        this.store.setComment(comment);
    }

    public void setSummary(String summary) {
        this.store.setSummary(summary);
    }

    public void setField27(String field27) {
        this.store.setField27(field27);
    }

    public void setField28(String field28) {
        this.store.setField28(field28);
    }

    /**
     * Replaces the check digit that the creating constructors copied from DbState.
     */
    public void setCheckDigit(String checkDigit) {
        this.store.setCheckDigit(checkDigit);
    }

    public void setField30(String field30) {
        this.store.setField30(field30);
    }

    public void setField31(String field31) {
        this.store.setField31(field31);
    }

    public void setField32(String field32) {
        this.store.setField32(field32);
    }

    public void setCount(int count) {
        this.store.setCount(count);
    }

    public void setField20(String field20) {
        this.store.setField20(field20);
    }

    
    public boolean isEnabled() {
        return this.store.isEnabled();
    }
    
    /**
     * Opens the store. A DataException is wrapped so callers only have to handle DbException.
     */
    public void open() throws DbException {
        try {
            this.store.open();
        } catch (DataException dataException) {
            throw new DbException(dataException);
        } catch (EmptyStackException | NoSuchElementException e) {
            // These two exceptions are rethrown as they are, not wrapped in DbException.
            throw e;
        }
    }

    /**
     * Closes the store, with the same exception mapping as open.
     */
    public void close() throws DbException {
        try {
            this.store.close();
        } catch (DataException dataException) {
            throw new DbException(dataException);
        } catch (EmptyStackException | NoSuchElementException e) {
            throw e;
        }
    }
    
    /**
     * Saves through the store, with the same exception mapping as open.
     */
    public void save() throws DbException {
        try {
            this.store.save();
        } catch (DataException dataException) {
            throw new DbException(dataException);
        } catch (EmptyStackException | NoSuchElementException e) {
            throw e;
        }
    }

    /**
     * Resets the store, with the same exception mapping as open.
     */
    public void reset() throws DbException {
        try {
            this.store.reset();
        } catch (DataException dataException) {
            throw new DbException(dataException);
        } catch (EmptyStackException | NoSuchElementException e) {
            throw e;
        }
    }
    
    /**
     * Each call builds a new DbSession around the store's current connection.
     */
    public DbSession getConfig() {
        return new DbSession(this.store.getConnection());
    }
    
    public void restore(DbSession session) {
        // Passes the handle to a static RecordStore method, not to this service's own store.
        RecordStore.restore(session.getConnectionHandle());
    }

}
