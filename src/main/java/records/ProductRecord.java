/*
 * Adapts a data-layer ProductEntity to the application-level ProductBase/ProductAccessor API by
 * holding one entity in the core field and forwarding every getter, setter and lifecycle call to
 * it. Most constructors build a fresh entity, point the ProductEntity class at the current DbState
 * schema prefix, and stamp a default key in field 08 and the DbState check digit in field 01. The
 * constructor that takes an existing entity applies no defaults, and wrapAll uses it to convert a
 * whole Vector of entities in place. Lifecycle calls turn the data layer's DataException into the
 * application's DbException. Connection settings flow in through setConfig and out through
 * getConfig.
 */
package records;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import data.DbConnection;
import data.DataException;

import java.util.Vector;

import app.person4.PersonName;
import app.product.ProductAccessor;
import app.product.ProductBase;

/** Wraps a ProductEntity so that callers do not work
*   with the entity directly.
*/
public class ProductRecord extends ProductBase implements ProductAccessor {

    // the wrapped entity
    private ProductEntity core;

    /**
    *   Constructs an object with a new ProductEntity
    *   wrapped inside and applies the default schema prefix,
    *   key and check digit.
    */
    public ProductRecord() {
        // Creating the entity first matters because the following setters act on core; without it
        // they would fail on a null reference.
        core = new ProductEntity();
        // The schema prefix is set through a static method, so it applies to the ProductEntity
        // class as a whole, not just this instance, and is refreshed from DbState every time a
        // defaulting constructor runs.
        ProductEntity.setSchemaPrefix(DbState.getSchemaPrefix());
        
        // Every new record starts with the same fixed key string in field 08 until a caller
        // replaces it through setField08.
        String key = "0000000000";
        core.setField08(key);
        
        // Field 01 takes whatever check digit DbState reports when the constructor runs, so
        // records built at different times may differ if that state changes.
        core.setField01(DbState.getCheckDigit());
        }
        
    /**
    *   Wraps the specified entity as it is; no defaults are applied.
    */
    public ProductRecord(ProductEntity aEntity) {
        // The entity is used as given, keeping its field values and not touching the static schema
        // prefix. A null argument is stored as is, and later calls would then fail on core.
        core = aEntity;
        }
        
    /**
    *   Constructs an object from the specified data and connection.
    */
    public ProductRecord(PersonName aEntityData, DbConnection aConnection) {
        // Same defaulting steps as the no-argument constructor, but the entity is built from the
        // given name data and connection.
        core = new ProductEntity(aEntityData, aConnection);
        
        ProductEntity.setSchemaPrefix(DbState.getSchemaPrefix());
        
        String key = "0000000000";
        core.setField08(key);
        
        core.setField01(DbState.getCheckDigit());
        }
        
    /**
    *   Constructs an object using the specified connection.
    */
    public ProductRecord(DbConnection aConnection) {
        // Same defaulting steps, with the entity built only from the connection.
        core = new ProductEntity(aConnection);
        
        ProductEntity.setSchemaPrefix(DbState.getSchemaPrefix());
        
        String key = "0000000000";
        core.setField08(key);
        
        core.setField01(DbState.getCheckDigit());
        }
        
    /**
    *   Constructs an object using the specified data.
    */
    public ProductRecord(PersonName aEntityData) {
        // Same defaulting steps, with the entity built only from the name data.
        core = new ProductEntity(aEntityData);
        
        ProductEntity.setSchemaPrefix(DbState.getSchemaPrefix());
        
        String key = "0000000000";
        core.setField08(key);
        
        core.setField01(DbState.getCheckDigit());
        }
        
    /**
    *   Replaces each ProductEntity in the vector with a
    *   ProductRecord wrapping it.
    */
    static public void wrapAll(Vector v) {
        // The size is read once, and elements are replaced at the same index, so the vector's
        // length and order are unchanged. An empty vector is left untouched. Every element must
        // already be a ProductEntity or the cast throws ClassCastException partway through,
        // leaving earlier elements converted. Because the non-defaulting constructor is used, each
        // entity keeps its existing field values.
        int size = v.size();
                        
        for (int x = 0; x < size; x++) {
            v.setElementAt(new ProductRecord((ProductEntity)
                v.elementAt(x)), x);
            }
        }
           
    
    /**
     * The getters below forward straight to the wrapped entity and add no logic, so values come
     * back exactly as the entity stores them.
     */
    public String getField01() {
        return core.getField01();
    }

    public String getField02() {
        return core.getField02();
    }

    public String getField03() {
        return core.getField03();
    }

    public String getField04() {
        return core.getField04();
    }

    public String getField05() {
        return core.getField05();
    }

    public String getField06() {
        return core.getField06();
    }

    public String getField07() {
        return core.getField07();
    }

    public String getField08() {
        return core.getField08();
    }

    public String getField09() {
        return core.getField09();
    }

    public String getField10() {
        return core.getField10();
    }

    public String getField11() {
        return core.getField11();
    }

    public String getField12() {
        return core.getField12();
    }

    public String getField13() {
        return core.getField13();
    }

    public String getField14() {
        return core.getField14();
    }

    public String getField15() {
        return core.getField15();
    }

    public String getField16() {
        return core.getField16();
    }

    public String getField17() {
        return core.getField17();
    }

    public String getField18() {
        return core.getField18();
    }

    public String getField19() {
        return core.getField19();
    }

    public String getField20() {
        return core.getField20();
    }

    public String getField21() {
        return core.getField21();
    }

    public String getField22() {
        return core.getField22();
    }

    public String getField23() {
        return core.getField23();
    }

    public String getField24() {
        return core.getField24();
    }

    public String getField25() {
        return core.getField25();
    }

    public String getField26() {
        return core.getField26();
    }

    public String getField27() {
        return core.getField27();
    }

    public String getField28() {
        return core.getField28();
    }

    public String getField29() {
        return core.getField29();
    }

    public String getField30() {
        return core.getField30();
    }

    public String getField31() {
        return core.getField31();
    }

    public String getField32() {
        return core.getField32();
    }
    
    /**
     * The count is an int held by the entity, unlike the string-valued fields.
     */
    public int getCount() {
        return core.getCount();
    }

    /**
     * The setters below pass values straight to the entity with no checks. A setter call after
     * construction overrides the defaults written by the constructors, for example the key in
     * field 08.
     */
    public void setField29(String aString) {
        core.setField29(aString);
    }

    public void setField02(String aString) {
        core.setField02(aString);
    }

    public void setField03(String aString) {
        core.setField03(aString);
    }

    public void setField05(String aString) {
        core.setField05(aString);
    }

    public void setField06(String aString) {
        core.setField06(aString);
    }

    public void setField07(String aString) {
        core.setField07(aString);
    }

    public void setField08(String aString) {
        core.setField08(aString);
    }

    public void setField09(String aString) {
        core.setField09(aString);
    }

    public void setField04(String aString) {
        core.setField04(aString);
    }

    public void setField10(String aString) {
        core.setField10(aString);
    }

    public void setField11(String aString) {
        core.setField11(aString);
    }

    public void setField12(String aString) {
        core.setField12(aString);
    }

    public void setField22(String aString) {
        core.setField22(aString);
    }

    public void setField23(String aString) {
        core.setField23(aString);
    }

    public void setField15(String aString) {
        core.setField15(aString);
    }

    public void setField16(String aString) {
        core.setField16(aString);
    }

    public void setField17(String aString) {
        core.setField17(aString);
    }

    public void setField18(String aString) {
        core.setField18(aString);
    }

    public void setField19(String aString) {
        core.setField19(aString);
    }

    public void setField21(String aString) {
        core.setField21(aString);
    }

    public void setField24(String aString) {
        core.setField24(aString);
    }

    public void setField25(String aString) {
        core.setField25(aString);
    }

    public void setField26(String aString) {
        core.setField26(aString);
    }

    public void setField14(String aString) {
        core.setField14(aString);
    }

    public void setField13(String aString) {
        core.setField13(aString);
    }

    public void setField27(String aString) {
        core.setField27(aString);
    }

    public void setField28(String aString) {
        core.setField28(aString);
    }

    public void setField01(String aString) {
        core.setField01(aString);
    }

    public void setField30(String aString) {
        core.setField30(aString);
    }

    public void setField31(String aString) {
        core.setField31(aString);
    }

    public void setField32(String aString) {
        core.setField32(aString);
    }
    
    public void setCount(int aCount) {
        core.setCount(aCount);
    }

    public void setField20(String aString) {
        core.setField20(aString);
    }

    /** Returns whether the wrapped entity is enabled.
    */
    public boolean isEnabled() {
        // The answer comes entirely from the wrapped entity.
        return core.isEnabled();
    }

    /**
     * open, close, save and reset share one pattern: the entity's DataException is caught and
     * rethrown wrapped in a DbException, so callers only handle the application-level exception
     * type.
     */
    public void open() throws DbException {
        try {
            core.open();
            }
        catch (DataException e) {
            throw new DbException(e);
            }
        }
            
    public void close() throws DbException {
        try {
            core.close();
            }
        catch (DataException e) {
            throw new DbException(e);
            }
        }
        
    public void save() throws DbException {
        try {
            core.save();
            }
        catch (DataException e) {
            throw new DbException(e);
            }
        }
        
    public void reset() throws DbException {
        try {
            core.reset();
            }
        catch (DataException e) {
            throw new DbException(e);
            }
        }
            
    /**
    *   Returns the session info for the object being wrapped.
    */
    public DbSession getConfig() {
        // A new DbSession is built around the entity's session info on every call, so repeated
        // calls return distinct session objects.
        return new DbSession(core.getSessionInfo());
        }

    /**
    *   Passes the session's connection handle to ProductEntity.
    */
    public void setConfig(DbSession aSession) {
        // Only the connection handle is taken from the session, and it is set through a static
        // method, so the handle applies to the ProductEntity class as a whole, not only to this
        // record's entity.
        ProductEntity.setConnectionHandle(aSession.getConnectionHandle());
        }
    }
