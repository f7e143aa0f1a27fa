/*
 * Tests ProductEntity rows keyed by a PersonName of name and first name JOHN, each on a fresh
 * in-memory database. The calls used are open to insert, save to load by key, updateAll or close
 * to write changes, updateByKey to move the row to a new key, and reset to delete. The
 * UserConfigQuery cursor is used to fetch, update and delete the row. The helpers build a loaded
 * row, a fully populated unsaved user, and a stored user.
 */
package records;

import static org.junit.jupiter.api.Assertions.*;

import app.person4.PersonName;
import app.person4.UserConfigQuery;

import data.DataException;
import data.Db;
import data.DbConnection;

import org.junit.jupiter.api.Test;

class ProductEntityTest
{
	static ProductEntity row(DbConnection db, String name) throws DataException
	{
		// The tests rely on save loading the row by key: they read its columns right after, and
		// they expect METHOD_NO_RESULTS when no row has that key.
		ProductEntity r = new ProductEntity(new PersonName(name, "JOHN"), db);
		r.save();
		return r;
	}

	/** A new user with every required column. */
	static ProductEntity user(DbConnection db, String name)
	{
		// A new user with every required column set but not stored; checksNotNullAndLengths clears
		// or lengthens one of these to make open fail.
		ProductEntity r = new ProductEntity(new PersonName(name, "JOHN"), db);
		r.setDepcod("D1");
		r.setUsercod("001");
		r.setBcasekey("K1");
		r.setBcase1key("K2");
		r.setTrashkey("K3");
		r.setHomekey("K4");
		r.setRmailkey("K5");
		r.setSmailkey("K6");
		r.setLogsmailkey("K7");
		r.setModest("1");
		r.setCod("2");
		r.setCkey("check");
		r.setRelease("5");
		return r;
	}

	static ProductEntity added(DbConnection db) throws DataException
	{
		ProductEntity r = user(db, "DOE");
		r.setUseright(1);
		r.setMailuserid("jdoe");
		// open is the call that inserts, so rows from user exist only after this.
		r.open();
		return r;
	}

	@Test
	void addThenRetrieveByKey() throws Exception
	{
		DbConnection db = Db.open();
		added(db);
		ProductEntity r = row(db, "DOE");
		assertEquals(1, r.getCount());
		assertEquals("jdoe", r.getMailuserid());
		assertEquals("check", r.getCkey());
		// panel1 was never set, so it reads back as null.
		assertNull(r.getPanel1());
	}

	@Test
	void updateWritesChangedColumnsOnly() throws Exception
	{
		DbConnection db = Db.open();
		ProductEntity r = added(db);
		ProductEntity other = row(db, "DOE");
		other.setMailpsw("secret");
		other.updateAll();
		r.setBasedir("/home/doe");
		// Two objects for the same row change different columns: other writes mailpsw with
		// updateAll, then r changes basedir and calls close. Both values must survive, so close
		// writes only the columns r changed, not its stale copy of mailpsw.
		r.close();
		assertEquals("secret", row(db, "DOE").getMailpsw());
		assertEquals("/home/doe", row(db, "DOE").getBasedir());
		// A second close with nothing changed is expected to fail with NO_CHANGES_MADE.
		assertEquals("NO_CHANGES_MADE", Db.code(r::close));
	}

	@Test
	void updateWithNewKeyMovesTheRow() throws Exception
	{
		DbConnection db = Db.open();
		ProductEntity r = added(db);
		r.updateByKey(new PersonName("ROE", "JOHN"));
		assertEquals("jdoe", row(db, "ROE").getMailuserid());
		// Loading under the old name finds nothing, so updateByKey moved the row instead of
		// copying it.
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> row(db, "DOE")));
	}

	@Test
	void deleteRemovesTheRow() throws Exception
	{
		DbConnection db = Db.open();
		ProductEntity r = added(db);
		r.reset();
		// A second reset affects no rows, which shows the first one deleted the row.
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(r::reset));
	}

	@Test
	void checksNotNullAndLengths() throws Exception
	{
		DbConnection db = Db.open();
		ProductEntity r = user(db, "DOE");
		r.setCkey(null);
		// A null ckey fails the not-null check before any insert.
		assertEquals("COLUMN_NOT_NULLABLE", Db.code(r::open));
		r.setCkey("c".repeat(51));
		// 51 characters is rejected as too long for ckey.
		assertEquals("INVALID_LENGTH", Db.code(r::open));
		r.setCkey("check");
		r.setPanel3("12345678901");
		// ckey is restored first, so the eleven-character panel3 is the only cause of this
		// INVALID_LENGTH.
		assertEquals("INVALID_LENGTH", Db.code(r::open));
	}

	@Test
	void cursorReadsTheRowAndChangesTheFetchedRow() throws Exception
	{
		DbConnection db = Db.open();
		added(db);
		UserConfigQuery c = new UserConfigQuery(db);
		// The filter is passed as raw SQL text with the WHERE keyword, the T1 alias and a quoted
		// column name.
		c.open("WHERE T1.\"DEPCOD\" = 'D1'");
		assertTrue(c.fetch());
		// The name is trimmed, so it may come back padded.
		assertEquals("DOE", c.getCurrentRow().getName().trim());
		assertEquals(1, c.getCurrentRow().getUseright());
		assertEquals("5", c.getCurrentRow().getRelease());
		c.getCurrentRow().setPanel5("P5");
		c.updateFetched();
		c.closeCursor();
		// The change made through the cursor row is checked by loading the row again after the
		// cursor is closed.
		assertEquals("P5", row(db, "DOE").getPanel5().trim());

		// open(null) is still expected to fetch the single stored row.
		c.open(null);
		assertTrue(c.fetch());
		c.deleteFetched();
		c.closeCursor();
		// After deleteFetched, loading by key finds nothing.
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> row(db, "DOE")));
	}
}
