/*
 * Presents one Telem row under store-item names and runs that row's database operations. Each
 * getter and setter forwards to a single Telem column. The lifecycle methods call the row's add,
 * retrieve, update and delete, and rethrow any DataException as a DbException. setRecord and
 * getRecordCopy write and read the default connection, which is set through a static Telem call.
 * getRecord reports the connection the row itself is using.
 */
package app.store;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;
import app.records.db.RecordDatabase;

import data.DataException;

import java.util.Vector;

/**
 * Facade over a Telem row: label TYPE, summary TYPELEM, category NAME, location OBJET, serial
 * PRIMKEY, title DIRNAME, author COD, owner MODEST, note POSTIT, sku/barcode/supplier REF1..3,
 * count NBCONT, status NICON.
 */
public class StoreDatabase extends RecordDatabase {
	/**
	 * The wrapped row; every accessor and operation reads or changes it in place.
	 */
	private Telem telem;

	/**
	 * The schema prefix is set through a static Telem call, so it applies to all Telem rows, not
	 * just this new one.
	 */
	public StoreDatabase() {
		telem = new Telem();
		Telem.setSchemaPrefix(DbState.getSchemaPrefix());
	}

	public StoreDatabase(Telem telem) {
		this.telem = telem;
	}

	/**
	 * Replaces each element in place, so afterwards the vector holds facades; every element must
	 * be a Telem or the cast throws.
	 */
	public static void wrapAll(Vector records) {
		for (int i = 0; i < records.size(); i++)
			records.setElementAt(new StoreDatabase((Telem) records.elementAt(i)), i);
	}

	public String getTitle() { return telem.getDirname(); }
	public String getAuthor() { return telem.getCod(); }
	public String getSerial() { return telem.getPrimkey(); }
	public String getCategory() { return telem.getName(); }
	public int getCount() { return telem.getNbcont(); }
	public short getStatus() { return telem.getNicon(); }
	public String getLocation() { return telem.getObjet(); }
	public String getOwner() { return telem.getModest(); }
	public String getNote() { return telem.getPostit(); }
	public String getSku() { return telem.getRef1(); }
	public String getBarcode() { return telem.getRef2(); }
	public String getSupplier() { return telem.getRef3(); }
	public String getLabel() { return telem.getType(); }
	public String getSummary() { return telem.getTypelem(); }

	public void setTitle(String value) { telem.setDirname(value); }
	public void setAuthor(String value) { telem.setCod(value); }
	public void setSerial(String value) { telem.setPrimkey(value); }
	public void setCategory(String value) { telem.setName(value); }
	public void setCount(int count) { telem.setNbcont(count); }
	public void setStatus(short status) { telem.setNicon(status); }
	public void setLocation(String value) { telem.setObjet(value); }
	public void setOwner(String value) { telem.setModest(value); }
	public void setNote(String value) { telem.setPostit(value); }
	public void setSku(String value) { telem.setRef1(value); }
	public void setBarcode(String value) { telem.setRef2(value); }
	public void setSupplier(String value) { telem.setRef3(value); }
	public void setLabel(String value) { telem.setType(value); }
	public void setSummary(String value) { telem.setTypelem(value); }

	/** A new facade over a copy of the row. */
	public Object getData() {
		// The clone gives the copy its own row, so setters on the copy leave this facade's row as
		// it was.
		return new StoreDatabase((Telem) telem.clone());
	}

	/**
	 * Reports the row's isChanged flag.
	 */
	public boolean isReady() {
		return telem.isChanged();
	}

	/**
	 * A static call, so the session's handle becomes Telem's default connection rather than one
	 * for this row only.
	 */
	public void setRecord(DbSession session) {
		Telem.setDefaultConnection(session.getConnectionHandle());
	}

	public DbSession getRecord() {
		return new DbSession(telem.getActiveConnection());
	}

	public DbSession getRecordCopy() {
		return new DbSession(Telem.getDefaultConnection());
	}

	/** Reads the row and locks it, waiting at most the given seconds. */
	public void seekRecord(int timeout) throws DbException {
		try {
			// Failures, including a timeout, arrive as DataException and leave as DbException.
			telem.retrieveWithTimeout(timeout);
		} catch (DataException e) {
			throw new DbException(e);
		}
	}

	public void open() throws DbException {
		try {
			// Inserts the row through add.
			telem.add();
		} catch (DataException e) {
			throw new DbException(e);
		}
	}

	public void close() throws DbException {
		try {
			// Re-reads the row through retrieve, with no timeout.
			telem.retrieve();
		} catch (DataException e) {
			throw new DbException(e);
		}
	}

	public void save() throws DbException {
		try {
			telem.update();
		} catch (DataException e) {
			throw new DbException(e);
		}
	}

	public void delete() throws DbException {
		try {
			telem.delete();
		} catch (DataException e) {
			throw new DbException(e);
		}
	}
}
