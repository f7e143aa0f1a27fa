/*
 * Tests FileRecord, whose row holds a key, a code, a page directory and a file's bytes. Before
 * add, the test writes three bytes to the path from getData().getFilePath(). After retrieve, the
 * test reads the same path to prove the bytes came back. Other tests cover partial update, full
 * updateAll, moving to a new key, delete, and the length and not-null checks. One test shows that
 * delete runs inside the caller's transaction.
 */
package app.legacy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import data.DataException;
import data.Db;
import data.DbConnection;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FileRecordTest
{
	DbConnection con;

	@BeforeEach
	void open() throws Exception
	{
		con = Db.open();
	}

	FileRecord stored(String key) throws DataException
	{
		FileRecord r = new FileRecord(new LegacyDataId(key), con);
		r.retrieve();
		return r;
	}

	FileRecord added(String key, String code, String pageDir) throws Exception
	{
		FileRecord r = new FileRecord(new LegacyDataId(key), con);
		r.setCode(code);
		r.setPageDir(pageDir);
		// The bytes are written to the record's file path before add, so that add stores them with
		// the row.
		Files.write(Path.of(r.getData().getFilePath()), new byte[] { 1, 2, 3 });
		r.add();
		return r;
	}

	static byte[] content(FileRecord r) throws Exception
	{
		return Files.readAllBytes(Path.of(r.getData().getFilePath()));
	}

	@Test
	void addAndRetrieve() throws Exception
	{
		added("K1", "A", "dir");
		FileRecord r = stored("K1");
		assertEquals("A", r.getCode());
		assertEquals("dir", r.getPageDir());
		assertArrayEquals(new byte[] { 1, 2, 3 }, content(r));
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> stored("K2")));
	}

	@Test
	void retrieveWithTimeout() throws Exception
	{
		added("K1", "A", "dir");
		FileRecord r = new FileRecord(new LegacyDataId("K1"), con);
		// Does the same read as retrieve but passes a timeout argument of 5; the file content must
		// still be restored.
		r.retrieveWithTimeout(5);
		assertArrayEquals(new byte[] { 1, 2, 3 }, content(r));
	}

	@Test
	void updateChanged() throws Exception
	{
		FileRecord r = added("K1", "A", "dir");
		FileRecord other = stored("K1");
		// other was just loaded and not changed, so update reports NO_CHANGES_MADE.
		assertEquals("NO_CHANGES_MADE", Db.code(other::update));
		r.setPageDir("dir2");
		r.update();
		other.setCode("B");
		// other still holds the old page directory, yet dir2 survives: update writes only the
		// columns changed on that object.
		other.update();
		FileRecord s = stored("K1");
		assertEquals("B", s.getCode());
		assertEquals("dir2", s.getPageDir());
	}

	@Test
	void updateAll() throws Exception
	{
		added("K1", "A", "dir");
		FileRecord r = new FileRecord(new LegacyDataId("K1"), con);
		Files.write(Path.of(r.getData().getFilePath()), new byte[] { 4 });
		r.setCode("B");
		r.updateAll();
		FileRecord s = stored("K1");
		assertEquals("B", s.getCode());
		// updateAll writes every column, so the page directory, never set on this record, becomes
		// NULL.
		assertNull(s.getPageDir());
		assertArrayEquals(new byte[] { 4 }, content(s));
	}

	@Test
	void updateWithNewKey() throws Exception
	{
		FileRecord r = added("K1", "A", "dir");
		r.updateByDataId(new LegacyDataId("K2"));
		assertEquals("K2", r.getPrimkey());
		assertEquals("dir", stored("K2").getPageDir());
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> stored("K1")));
	}

	@Test
	void delete() throws Exception
	{
		FileRecord r = added("K1", "A", "dir");
		r.delete();
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> stored("K1")));
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(r::delete));
	}

	@Test
	void checks()
	{
		assertEquals("INVALID_LENGTH", Db.code(() -> added("K1234567890", "A", "dir")));
		// The code column holds one character, so "AB" is too long.
		assertEquals("INVALID_LENGTH", Db.code(() -> added("K1", "AB", "dir")));
		// A record with no key or fields set fails the not-null check.
		assertEquals("COLUMN_NOT_NULLABLE", Db.code(() -> new FileRecord(con).add()));
	}

	@Test
	void deleteKeepsIsolationAndTransaction() throws Exception
	{
		FileRecord r = added("K1", "A", "dir");
		java.sql.Connection jdbc = con.getJdbcConnection();
		int level = jdbc.getTransactionIsolation();
		// Turning off autocommit lets the rollback below undo the delete, which proves that delete
		// did not commit on its own.
		jdbc.setAutoCommit(false);
		r.delete();
		assertEquals(level, jdbc.getTransactionIsolation());
		jdbc.rollback();
		assertEquals("A", stored("K1").getCode());
	}
}
