/*
 * Tests MailRecord, whose row holds a code, a page directory and binary data referenced through
 * BinaryData. Data files are written into a JUnit temporary directory, and retrieved content is
 * read from getData().getTempFilename(). ConnectMonitor is checked twice. The first check runs on
 * a free row. The second runs while a second connection holds an uncommitted update on that row,
 * and it must end in STATE_FAILED.
 */
package app.monitor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import data.BinaryData;
import data.DataException;
import data.Db;
import data.DbConnection;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MailRecordTest
{
	DbConnection con;

	/**
	 * JUnit creates this directory for each test and removes it afterwards.
	 */
	@TempDir
	Path dir;

	@BeforeEach
	void open() throws Exception
	{
		con = Db.open();
	}

	MailRecord stored(String key) throws DataException
	{
		MailRecord r = new MailRecord(new RowKey(key), con);
		r.retrieve();
		return r;
	}

	MailRecord added(String key, String cod, String pgdir) throws Exception
	{
		MailRecord r = new MailRecord(new RowKey(key), con);
		r.setCodValue(cod);
		r.setPgdirValue(pgdir);
		// Each key gets its own three-byte file, named after the key.
		r.setDataValue(new BinaryData(Files.write(dir.resolve(key), new byte[] { 1, 2, 3 }).toString()));
		r.add();
		return r;
	}

	static byte[] content(MailRecord r) throws Exception
	{
		return Files.readAllBytes(Path.of(r.getData().getTempFilename()));
	}

	@Test
	void addAndRetrieve() throws Exception
	{
		added("K1", "A", "dir");
		MailRecord r = stored("K1");
		assertEquals("A", r.getCod());
		assertEquals("dir", r.getPgdir());
		assertArrayEquals(new byte[] { 1, 2, 3 }, content(r));
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> stored("K2")));
	}

	@Test
	void retrieveForUpdateWithTimeout() throws Exception
	{
		added("K1", "A", "dir");
		MailRecord r = new MailRecord(new RowKey("K1"), con);
		ConnectMonitor monitor = new ConnectMonitor(r, 1);
		// With no competing lock, the monitored read ends in STATE_DONE and restores the data.
		assertEquals(monitor.STATE_DONE, monitor.getStatus());
		assertArrayEquals(new byte[] { 1, 2, 3 }, content(r));

		con.getJdbcConnection().createStatement()
				.execute("CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.locks.waitTimeout', '2')");
		DbConnection other = new DbConnection(null, con.getName(), null, null);
		other.beginTransaction();
		MailRecord locker = stored("K1");
		// The record is loaded on con, then switched to the second connection, so its update runs
		// in that open transaction and keeps the row locked.
		locker.setConnection(other);
		locker.setCodValue("B");
		locker.update();
		monitor = new ConnectMonitor(new MailRecord(new RowKey("K1"), con), 1);
		assertEquals(monitor.STATE_FAILED, monitor.getStatus());
		// Rolling back drops the uncommitted change and releases the lock.
		other.getJdbcConnection().rollback();
	}

	@Test
	void updateChanged() throws Exception
	{
		MailRecord r = added("K1", "A", "dir");
		MailRecord other = stored("K1");
		assertEquals("NO_CHANGES_MADE", Db.code(other::update));
		r.setPgdirValue("dir2");
		r.update();
		other.setCodValue("B");
		other.update();
		MailRecord s = stored("K1");
		assertEquals("B", s.getCod());
		assertEquals("dir2", s.getPgdir());
	}

	@Test
	void updateAll() throws Exception
	{
		added("K1", "A", "dir");
		MailRecord r = new MailRecord(new RowKey("K1"), con);
		r.setCodValue("B");
		r.updateAll();
		MailRecord s = stored("K1");
		assertEquals("B", s.getCod());
		// updateAll writes every column, and neither the page directory nor the data was set on r.
		assertNull(s.getPgdir());
		// The data column is emptied, so the restored file has no bytes.
		assertEquals(0, content(s).length);
	}

	@Test
	void updateWithNewKey() throws Exception
	{
		MailRecord r = added("K1", "A", "dir");
		r.update(new RowKey("K2"));
		assertEquals("K2", r.getPrimkey());
		assertEquals("dir", stored("K2").getPgdir());
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> stored("K1")));
	}

	@Test
	void delete() throws Exception
	{
		MailRecord r = added("K1", "A", "dir");
		r.delete();
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> stored("K1")));
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(r::delete));
	}

	@Test
	void checks()
	{
		assertEquals("INVALID_LENGTH", Db.code(() -> added("K1234567890", "A", "dir")));
		// The code column holds one character.
		assertEquals("INVALID_LENGTH", Db.code(() -> added("K1", "AB", "dir")));
		assertEquals("COLUMN_NOT_NULLABLE", Db.code(() -> new MailRecord(con).add()));
	}
}
