/*
 * Adapts a DocUrlRecord to the gateway interface: getName and setName map to the key, and
 * getFirstName and setFirstName map to the URL. openCursor, updateFetched, selectRows and
 * deleteFetched run the record's retrieve, add, update and delete. A DataException from the record
 * is rewrapped as DbException, while EmptyStackException and NoSuchElementException pass through
 * unchanged. Every constructor also pushes the current schema prefix into the static table prefix
 * that all records share.
 */
package app.docurl3;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import data.DbConnection;
import data.DataException;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;

import gateway.Gateway;
import gateway.GatewayBase;

public class DocUrlBean extends GatewayBase implements Gateway{

    private DocUrlRecord record;

    public DocUrlBean(){
        record = new DocUrlRecord();
        DocUrlRecord.setTablePrefix(DbState.getSchemaPrefix());

    }

    public DocUrlBean(DbConnection connection){
        record = new DocUrlRecord(connection);
        DocUrlRecord.setTablePrefix(DbState.getSchemaPrefix());
    }

    public DocUrlBean(DocId dataId, DbConnection connection){
        record = new DocUrlRecord(dataId, connection);
        DocUrlRecord.setTablePrefix(DbState.getSchemaPrefix());
    }

    public DocUrlBean(DocId dataId){
        record = new DocUrlRecord(dataId);
        DocUrlRecord.setTablePrefix(DbState.getSchemaPrefix());
    }

    public String getName(){
        return record.getPrimKey();
    }

    public String getFirstName(){
        return record.getUrl();
    }

    public void setFirstName(String firstName){
        record.setUrl(firstName);
    }

    public void setName(String name){
        // Goes through DocId.updatePrimKey, so the key counts as changed and the next selectRows
        // writes every column.
        record.setPrimKey(name);
    }

    public void deleteFetched()throws DbException{
        try{
            record.delete();
        } catch(DataException e){
            throw new DbException(e);
        } catch(EmptyStackException e){
            throw e;
        } catch(NoSuchElementException e){
            throw e;
        }
    }

    public boolean isOpen(){
        // True when either the record or its key has unsaved changes.
        return record.isChanged();
    }

    public void selectRows()throws DbException{
        try{
            record.update();
        } catch(DataException e){
            throw new DbException(e);
        } catch(EmptyStackException e){
            throw e;
        } catch(NoSuchElementException e){
            throw e;
        }
    }

    public void openCursor()throws DbException{
        try{
            record.retrieve();
        } catch(DataException e){
            throw new DbException(e);
        } catch(EmptyStackException e){
            throw e;
        } catch(NoSuchElementException e){
            throw e;
        }
    }

    public void updateFetched()throws DbException{
        try{
            record.add();
        } catch(DataException e){
            throw new DbException(e);
        } catch(EmptyStackException e){
            throw e;
        } catch(NoSuchElementException e){
            throw e;
        }
    }

    /**
     * The copy shares the explicit connection but gets a cloned key. Its URL is set through
     * setUrl, so the copy starts with URLSTR flagged as changed and its record marked modified.
     */
    public Object getValue(){
        DocUrlBean newObj =
            new DocUrlBean(
                (DocId)record.getDataId().clone(),
                record.getExplicitConnection() 
            );
        newObj.setFirstName(record.getUrl());
        return newObj;
    }

    public DbSession getGatewayData(){
        return new DbSession(record.getConnection());
    }

    public void setConnectionHandle(DbSession handle){
        // Replaces the static default connection for every DocUrlRecord; records without an
        // explicit connection pick it up.
        DocUrlRecord.setDefaultConnectionHandle(handle.getConnectionHandle());
    }

}
