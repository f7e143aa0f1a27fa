package calvibex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import data.DataException;
import data.DbConnection;
import data.Schema;
import data.TestDatabase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class CalviBexTest
{
	DbConnection con;

	@BeforeEach
	void open() throws Exception
	{
		con = new DbConnection(null, TestDatabase.newUrl(), null, null);
		Schema.create(con.getJdbcConnection());
	}

	CalviBex pair(String elemKey, String taskKey)
	{
		return new CalviBex(new CalviBexKey(elemKey, taskKey), con);
	}

	static void fails(String code, Executable job)
	{
		assertTrue(assertThrows(DataException.class, job).getMessage().startsWith(code));
	}

	@Test
	void addAndRetrieve() throws Exception
	{
		pair("E1", "T1").insertRow();
		pair("E1", "T1").retrieveRow();
		fails("METHOD_NO_RESULTS", pair("E1", "T2")::retrieveRow);
	}

	@Test
	void updateWithNewKey() throws Exception
	{
		CalviBex r = pair("E1", "T1");
		r.insertRow();
		r.updateRow(new CalviBexKey("E2", "T2"));
		assertEquals("E2", r.getElemKey());
		pair("E2", "T2").retrieveRow();
		fails("METHOD_NO_RESULTS", pair("E1", "T1")::retrieveRow);
	}

	@Test
	void delete() throws Exception
	{
		CalviBex r = pair("E1", "T1");
		r.insertRow();
		r.deleteRow();
		fails("METHOD_NO_RESULTS", r::retrieveRow);
		fails("METHOD_AFFCTD_NOROWS", r::deleteRow);
	}

	@Test
	void checks()
	{
		fails("COLUMN_NOT_NULLABLE", pair("E1", null)::insertRow);
		fails("INVALID_LENGTH", pair("E1234567890", "T1")::insertRow);
		fails("METHOD_AFFCTD_NOROWS", () -> pair("E1", "T1").updateRow(new CalviBexKey("E2", "T2")));
	}
}
