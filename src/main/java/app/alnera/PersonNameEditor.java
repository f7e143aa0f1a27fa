/*
 * Adapts a RenroNor model to the Editable editor interface. Getters and setters forward to model
 * properties, with display name mapped to title and suffix mapped to type. Each of the four
 * persistence methods calls a single model operation and converts its DataException to
 * DbException. Each constructor builds the model first and then sets the schema prefix.
 */
package app.alnera;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import data.DbConnection;
import data.DataException;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;

import beans.BaseEditor;
import beans.Editable;

/**
 * Wraps an RenroNor model. Every constructor reapplies the schema prefix from DbState through a
 * static RenroNor call.
 */
public class PersonNameEditor extends BaseEditor implements Editable {

	private RenroNor model = null;

	public PersonNameEditor() {
		model = new RenroNor();
		RenroNor.setSchemaPrefix(DbState.getSchemaPrefix());
	}

	public PersonNameEditor(PersonName value, DbConnection dbc) {
		model = new RenroNor(value, dbc);
		RenroNor.setSchemaPrefix(DbState.getSchemaPrefix());
	}

	public PersonNameEditor(DbConnection dbc) {
		model = new RenroNor(dbc);
		RenroNor.setSchemaPrefix(DbState.getSchemaPrefix());
	}

	public PersonNameEditor(PersonName value) {
		model = new RenroNor(value);
		RenroNor.setSchemaPrefix(DbState.getSchemaPrefix());
	}

	public String getName() {
		return model.getName();
	}

	public String getFirstName() {
		return model.getFirstname();
	}

	public String getElemKey(){
		return model.getElemkey();
	}

	public String getDisplayName() {
		return model.getTitle();
	}

	public String getSuffix(){
		return model.getType();
	}

	/**
	 * Reports the model's changed flag, so an untouched model is not valid.
	 */
	public boolean isValid() {
		return model.isChanged();
	}

	public void setName(String value){
		model.setName(value);
	}

	public void setFirstName(String value){
		model.setFirstname(value);
	}

	public void setElemKey(String value){
		model.setElemkey(value);
	}

	public void setDisplayName(String value) {
		model.setTitle(value);
	}

	public void setSuffix(String value){
		model.setType(value);
	}

	/**
	 * Runs the model's insert. EmptyStackException and NoSuchElementException are rethrown as they
	 * are, so only DataException is wrapped.
	 */
	public void save() throws DbException {
		try {
			model.insert();
		} catch(DataException e) {
			throw new DbException(e);
		} catch(EmptyStackException ese) {
			throw ese;
		} catch(NoSuchElementException nsee) {
			throw nsee;
		}
	}

	/**
	 * Calls update88 on the model and handles exceptions the same way save does.
	 */
	public void load() throws DbException {
		try {
			model.update88();
		} catch(DataException e) {
			throw new DbException(e);
		} catch(EmptyStackException ese) {
			throw ese;
		} catch(NoSuchElementException nsee) {
			throw nsee;
		}
	}

	/**
	 * Calls retrieve85 on the model and handles exceptions the same way save does.
	 */
	public void reset() throws DbException {
		try {
			model.retrieve85();
		} catch(DataException e) {
			throw new DbException(e);
		} catch(EmptyStackException ese) {
			throw ese;
		} catch(NoSuchElementException nsee) {
			throw nsee;
		}
	}

	/**
	 * Calls delete85 on the model and handles exceptions the same way save does.
	 */
	public void refresh() throws DbException {
		try {
			model.delete85();
		} catch(DataException e) {
			throw new DbException(e);
		} catch(EmptyStackException ese) {
			throw ese;
		} catch(NoSuchElementException nsee) {
			throw nsee;
		}
	}

	/**
	 * Builds a new DbSession around the model's connection on every call, so separate calls return
	 * separate session objects.
	 */
	public DbSession getCursor() {
		return new DbSession(model.getConnection());
	}

	/**
	 * Sets the RenroNor default connection through a static call, not this editor's model.
	 */
	public void setSource(DbSession sds) {
		RenroNor.setDefaultConnection(sds.getConnectionHandle());
	}

}
