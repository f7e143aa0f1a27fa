/*
 * Tests TPerson, keyed by surname and first name, through insert, retrieve, update, updateAll,
 * updateWithData and delete. It then uses PersonQuery to fetch rows and to update and delete the
 * fetched row. Every row uses the first name Ann, so the surname alone tells rows apart.
 */
package app.person3;

import static data.Db.code;
import static org.junit.jupiter.api.Assertions.*;

import data.DataException;
import data.Db;
import data.DbConnection;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TPersonTest
{
	DbConnection db;

	@BeforeEach
	void open() throws Exception
	{
		db = Db.open();
	}

	TPerson row(String name, String city) throws DataException
	{
		TPerson p = new TPerson(new PersonName(name, "Ann"), db);
		p.setCity(city);
		p.insert();
		return p;
	}

	TPerson load(String name) throws DataException
	{
		TPerson p = new TPerson(new PersonName(name, "Ann"), db);
		p.retrieve();
		return p;
	}

	@Test
	void addRetrieveUpdateDelete() throws Exception
	{
		TPerson p = row("Smith", "Paris");
		assertEquals("Paris", load("Smith").getCity());
		p.setCity("Lyon");
		p.update();
		assertEquals("Lyon", load("Smith").getCity());
		p.setCompany("ACME");
		p.updateAll();
		assertEquals("ACME", load("Smith").getCompany());
		// Moves the row from Smith to Jones; the city travels with the row.
		p.updateWithData(new PersonName("Jones", "Ann"));
		assertEquals("Lyon", load("Jones").getCity());
		assertEquals("METHOD_NO_RESULTS", code(() -> load("Smith")));
		p.delete();
		assertEquals("METHOD_NO_RESULTS", code(() -> load("Jones")));
	}

	@Test
	void checks() throws Exception
	{
		TPerson p = new TPerson(new PersonName(null, "Ann"), db);
		// A null surname fails the not-null check.
		assertEquals("COLUMN_NOT_NULLABLE", code(p::insert));
		p = new TPerson(new PersonName("Smith", "Ann"), db);
		p.setZipCode("12345678901");
		// Eleven characters exceed the zip code column.
		assertEquals("INVALID_LENGTH", code(p::insert));
		p.setZipCode("1");
		// No Smith row exists here, so updateAll and delete touch no row.
		assertEquals("METHOD_AFFCTD_NOROWS", code(p::updateAll));
		assertEquals("METHOD_AFFCTD_NOROWS", code(p::delete));
	}

	@Test
	void cursor() throws Exception
	{
		row("A", "Paris");
		row("B", "Paris");
		row("C", "Lyon");
		PersonQuery q = new PersonQuery(db);
		// The filter matches A and B; the test expects A to be fetched first.
		q.open("WHERE T1.\"city\" = 'Paris'");
		assertTrue(q.fetch());
		q.getCurrentRecord().setCompany("seen");
		q.updateFetched();
		assertTrue(q.fetch());
		assertEquals("B", q.getCurrentRecord().getName());
		q.deleteFetched();
		assertFalse(q.fetch());
		q.closeCursor();
		assertEquals("seen", load("A").getCompany());
		assertEquals("METHOD_NO_RESULTS", code(() -> load("B")));
		// select reads the single Lyon row straight into the current record.
		q.select("WHERE T1.\"city\" = 'Lyon'");
		assertEquals("C", q.getCurrentRecord().getName());
	}
}
