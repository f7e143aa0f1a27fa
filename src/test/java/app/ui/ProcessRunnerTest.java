/*
 * Checks that clicking a document cell on a Board runs the program that AppConstants.nameRules
 * gives for the file's extension, on a working copy. When that program changes the copy, the
 * document's catalog date moves forward. Each test builds a folder with ImportOptions, shows its
 * files on a board and clicks the first document. It then polls the stored date for up to 15
 * seconds, because the program keeps running after the click returns. The default connection is
 * cleared after each test.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import data.DbConnection;

class ProcessRunnerTest
{
	@AfterEach
	void closeDatabase()
	{
		DbConnection.setDefault(null);
	}

	@Test
	void openADocumentAndRunItsProgram() throws Exception
	{
		BoardTest.openDatabase();
		File dir = Files.createTempDirectory("doc").toFile();
		File work = Files.createTempDirectory("work").toFile();
		// Fresh working directory, in which the test later checks that the working copy is gone.
		AppConstants.paths.workdir = work.getPath();
		// Files ending in .sh are run with /bin/sh; "plain.zz" matches no rule.
		AppConstants.nameRules.setProperty(".sh", "/bin/sh");
		File script = new File(dir, "note.sh");
		// The script waits a second and then appends to the file it was started on ($0), so the
		// working copy changes only after it is opened.
		Files.writeString(script.toPath(), "sleep 1; echo changed >> \"$0\"\n");
		ImportOptions folder = new ImportOptions("g", "1", "2", dir.getPath(), null, 0, "docs", true, -1, false);
		folder.addFile(script.getPath(), 1, "1", "2", "", "", -1);
		folder.addFile(new File(dir, "plain.zz").getPath(), 1, "1", "2", "", "", -1);
		Board board = BoardTest.newBoard(2);
		board.drawer = folder.container;
		board.fill();
		String catalog = folder.container.get(0).getCatalog();
		// Date before the click; the loops below wait for a strictly later one.
		Date before = ImportOptions.load(catalog).getDate();
		// a document whose extension has no program goes to the system's opener instead of being run
		assertEquals(PersonRecord.TYPE_ORGANISATION, board.openers.get(1).source.getKind());

		// the program changes the working copy; the change is noticed and the document dated anew
		board.clickCell("f", 0, 3, false);
		// The 15-second cap makes a program that never writes fail the assertion instead of
		// hanging the test.
		long end = System.currentTimeMillis() + 15000;
		while (!ImportOptions.load(catalog).getDate().after(before) && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertTrue(ImportOptions.load(catalog).getDate().after(before));
		// A short wait lets the handling of the change finish before the test checks that the
		// working copy was removed.
		Thread.sleep(200);
		assertFalse(new File(work, "note.sh").exists());
	}

	@Test
	void runsAProgramLineWithAnOptionOnAFileWithASpace() throws Exception
	{
		BoardTest.openDatabase();
		File dir = Files.createTempDirectory("doc").toFile();
		AppConstants.paths.workdir = Files.createTempDirectory("work").toFile().getPath();
		// This rule has an option after the program, and the file name below contains a space.
		AppConstants.nameRules.setProperty(".sh", "/bin/sh -e");
		File script = new File(dir, "my note.sh");
		Files.writeString(script.toPath(), "sleep 1; echo changed >> \"$0\"\n");
		ImportOptions folder = new ImportOptions("g", "1", "2", dir.getPath(), null, 0, "docs", true, -1, false);
		folder.addFile(script.getPath(), 1, "1", "2", "", "", -1);
		Board board = BoardTest.newBoard(1);
		board.drawer = folder.container;
		board.fill();
		String catalog = folder.container.get(0).getCatalog();
		Date before = ImportOptions.load(catalog).getDate();

		// the option and the file name each reach the program as one argument
		board.clickCell("f", 0, 3, false);
		long end = System.currentTimeMillis() + 15000;
		while (!ImportOptions.load(catalog).getDate().after(before) && System.currentTimeMillis() < end)
			Thread.sleep(100);
		// The date moves only if sh received "-e" and "my note.sh" as separate arguments and ran
		// the script.
		assertTrue(ImportOptions.load(catalog).getDate().after(before));
	}
}
