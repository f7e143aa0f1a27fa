/*
 * Stores a ProgramRecord keyed by configuration name and extension through moveFirst and moveNext,
 * loads it as a ProgramConfig, converts it with wrapAll, and checks the values. moveLast ends the
 * test, and movePrevious on the converted object is then expected to fail.
 */
package facades;

import static org.junit.jupiter.api.Assertions.*;

import app.common.DbException;
import app.common.DbSession;
import app.config2.ProgramConfig;
import app.config2.ProgramRecord;
import data.DbConnection;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class ProgramRecordTest
{
	/**
	 * Both the writer and the ProgramConfig lookup use Linux and jar as the key: the description
	 * and directory setters carry the configuration name and the extension.
	 */
	static ProgramRecord keyed()
	{
		ProgramRecord a = new ProgramRecord();
		a.setConfigName("Linux");
		a.setExtension("jar");
		return a;
	}

	@Test
	void operations() throws Exception
	{
		DbConnection db = Db.open();
		ProgramRecord a = keyed();
		a.setFileName("tool.jar");
		a.moveFirst();
		a.setDirectoryName("/opt");
		// The file name is set before moveFirst and the directory before moveNext, and both come
		// back in the converted row.
		a.moveNext();

		ProgramConfig row = new ProgramConfig();
		row.setDescription("Linux");
		row.setDirectory("jar");
		row.retrieve();
		Vector<Object> v = new Vector<>();
		v.add(row);
		ProgramRecord.wrapAll(v);
		ProgramRecord b = (ProgramRecord) v.get(0);
		assertEquals("/opt", b.getDirectoryName());
		assertEquals("tool.jar", b.getFileName());
		// The icon is never set in the test, yet the converted record is expected to report 100.
		assertEquals(100, b.getIcon());

		a.setRowData(new DbSession(db));
		assertSame(db, a.getRowAsBean().getConnectionHandle());
		a.moveLast();
		// After moveLast, movePrevious on the converted record is expected to throw DbException.
		assertThrows(DbException.class, b::movePrevious);
	}
}
