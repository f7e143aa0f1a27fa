/*
 * Repeats the record checks for Task: insert, read back, updates, moving a row to a new key,
 * delete, the validation errors, and a cursor whose open, update, delete and select methods carry
 * a 12 suffix. Start and end are both set to one fixed timestamp, so a read-back can be compared
 * with that same value.
 */
package app.task7;

import static data.Db.code;
import static org.junit.jupiter.api.Assertions.*;

import data.DataException;
import data.Db;
import data.DbConnection;
import java.sql.Timestamp;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TaskTest
{
	/**
	 * Used for both start and end, so the timestamp read back can be compared with assertEquals
	 * against this value.
	 */
	static final Timestamp DAY = Timestamp.valueOf("2024-01-02 03:04:05");

	DbConnection db;

	@BeforeEach
	void open() throws Exception
	{
		db = Db.open();
	}

	Task row(String key, String title) throws DataException
	{
		Task t = new Task(new TaskKey(key), db);
		t.setState("O");
		t.setStart(DAY);
		t.setEnd(DAY);
		t.setTitle(title);
		t.add();
		return t;
	}

	Task load(String key) throws DataException
	{
		Task t = new Task(new TaskKey(key), db);
		t.retrieve();
		return t;
	}

	@Test
	void addRetrieveUpdateDelete() throws Exception
	{
		Task t = row("T1", "first");
		assertEquals(DAY, load("T1").getStart());
		t.setTitle("second");
		t.update();
		assertEquals("second", load("T1").getTitle());
		t.setResult("done");
		t.updateAll();
		assertEquals("done", load("T1").getResult());
		// update with a TaskKey moves the row: afterwards T2 carries the current title and T1 no
		// longer loads.
		t.update(new TaskKey("T2"));
		assertEquals("second", load("T2").getTitle());
		assertEquals("METHOD_NO_RESULTS", code(() -> load("T1")));
		t.delete();
		assertEquals("METHOD_NO_RESULTS", code(() -> load("T2")));
	}

	@Test
	void checks() throws Exception
	{
		Task t = new Task(new TaskKey("T1"), db);
		t.setState("O");
		t.setStart(DAY);
		// With end and title still unset, add fails as not nullable; once end is set, a
		// 256-character title fails the length check.
		assertEquals("COLUMN_NOT_NULLABLE", code(t::add));
		t.setEnd(DAY);
		t.setTitle("x".repeat(256));
		assertEquals("INVALID_LENGTH", code(t::add));
		t.setTitle("x");
		assertEquals("METHOD_AFFCTD_NOROWS", code(t::updateAll));
		assertEquals("METHOD_AFFCTD_NOROWS", code(t::delete));
	}

	@Test
	void cursor() throws Exception
	{
		row("T1", "a");
		row("T2", "a");
		row("T3", "b");
		TaskCursor c = new TaskCursor(db);
		// The filter names the title column intitule through the T1 alias; two of the three rows
		// match it.
		c.open12("WHERE T1.\"intitule\" = 'a'");
		assertTrue(c.fetch());
		c.getRow().setResult("seen");
		c.updateFetched12();
		assertTrue(c.fetch());
		assertEquals("T2", c.getRow().getPrimkey().trim());
		c.deleteFetched12();
		assertFalse(c.fetch());
		c.closeCursor();
		assertEquals("seen", load("T1").getResult());
		assertEquals("METHOD_NO_RESULTS", code(() -> load("T2")));
		c.select12("WHERE T1.\"intitule\" = 'b'");
		assertEquals("T3", c.getRow().getPrimkey().trim());
	}
}
