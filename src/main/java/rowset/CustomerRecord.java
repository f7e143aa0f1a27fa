package rowset;

import app.common.DbException;
import app.person3.PersonRowSet;

/**
 * Base of the person row sets, with the names the contact list and the user wizard use.
 */
public abstract class CustomerRecord implements RowSetOps {
	public static CustomerRecord create() {
		return new PersonRowSet();
	}

	/** Stores the person unless a row with its name and first name is there already. */
	public void save() throws DbException {
		try {
			refresh();
		} catch (DbException missing) {
			insert();
		}
	}

	public void setLastName(String name) {
		setName(name);
	}

	public void setHostName(String name) {
		setName(name);
	}

	public void setPassword(String firstName) {
		setFirstName(firstName);
	}

	public String getId() {
		return getFirstName();
	}

	public String getPhone() {
		return getTel1();
	}

	public String getAddress() {
		return getTel2();
	}
}
