/*
 * Runs the import dialog's worker on a temporary directory and checks which files and folders
 * become nodes, how a stored node newer than its file is handled, that importing again reuses
 * known nodes, and that closing the window cancels. Both tests need a display and are skipped
 * without one. runImport sets the dialog's fields directly and waits for its worker, so each
 * import has finished before the next check.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Cursor;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import data.DbConnection;

/**
 * The import dialog is a window, so this needs a display (e.g. xvfb-run); without one it is skipped.
 */
class ImportDialogTest
{
	@AfterEach
	void closeDatabase()
	{
		DbConnection.setDefault(null);
	}

	/**
	 * choice is the action command: "without" brings in only the files of dir, "with" also its
	 * sub-folders.
	 */
	static void runImport(ImportOptions root, File dir, String choice) throws Exception
	{
		ImportDialog dialog = new ImportDialog(new JFrame());
		dialog.options = root;
		dialog.fileName = dir.getPath();
		dialog.category = "1";
		dialog.subcategory = "2";
		dialog.verifyFlag = true;
		// actionPerformed starts the worker; join blocks until the import has finished.
		dialog.actionPerformed(new ActionEvent(dialog, 0, choice));
		dialog.worker.join();
	}

	@Test
	void importADirectory() throws Exception
	{
		assumeFalse(GraphicsEnvironment.isHeadless());
		BoardTest.openDatabase();
		File dir = Files.createTempDirectory("import").toFile();
		Files.writeString(new File(dir, "a.txt").toPath(), "a");
		new File(dir, "sub").mkdir();
		Files.writeString(new File(dir, "sub/b.txt").toPath(), "b");
		ImportOptions root = new ImportOptions("r", "1", "2", dir.getPath(), "root");
		BoardTest.newBoard(1).drawer = root.container;

		// without sub-folders only the files come in; with them, "sub" becomes a folder node
		runImport(root, dir, "without");
		assertEquals("a.txt", root.container.findNode("a.txt").getName());
		assertNull(root.container.findChild("sub"));
		runImport(root, dir, "with");
		ImportOptions sub = root.container.findChild("sub");
		assertEquals(new File(dir, "sub").getPath(), sub.getPath());
		// A sub-folder brought in as a node gets code q, and its child b.txt appears once its
		// container is loaded.
		assertEquals("q", sub.getCode());
		sub.container.load();
		assertEquals("b.txt", sub.container.get(0).getName());
		root.container.load();
		// Root then holds two nodes, a.txt and sub.
		assertEquals(2, root.container.size());

		// a stored node newer than its file asks before reloading; closing the question keeps it
		ImportOptions a = root.container.findNode("a.txt");
		a.record.setDirname("kept");
		// ref2 set 100000 ms, or 100 seconds, ahead makes the stored node newer than the file, so
		// the next import asks before reloading it.
		a.record.setRef2(String.valueOf(System.currentTimeMillis() + 100000));
		a.save();
		// The question is modal, so a separate thread closes every option-pane dialog it sees,
		// every 100 ms for about ten seconds; closing the question keeps the stored dirname, kept.
		Thread closer = new Thread(() -> {
			for (int i = 0; i < 100; i++)
			{
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
						((JDialog) w).dispose();
				try
				{
					Thread.sleep(100);
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
		});
		closer.start();
		runImport(root, dir, "without");
		closer.interrupt();
		assertEquals("kept", ImportOptions.load(a.getCatalog()).getPath());
		// With ref2 at 0 the file is newer, so the next import reloads the node and its path is
		// the file's again.
		a.record.setRef2("0");
		a.save();
		runImport(root, dir, "without");
		assertEquals(new File(dir, "a.txt").getPath(), ImportOptions.load(a.getCatalog()).getPath());

		// imported again after a restart (nothing read yet), known nodes are reused: only a new file comes in
		Files.writeString(new File(dir, "sub/c.txt").toPath(), "c");
		// A fresh root stands for a restart with nothing loaded; telem then holds a.txt, sub,
		// b.txt and the new c.txt, four rows, so no earlier node was added twice.
		runImport(new ImportOptions("r", "1", "2", dir.getPath(), "root"), dir, "with");
		ResultSet rs = DbConnection.getDefault().getJdbcConnection().createStatement().executeQuery("SELECT COUNT(*) FROM \"telem\"");
		rs.next();
		assertEquals(4, rs.getInt(1));
	}

	@Test
	void closingTheWindowCancels()
	{
		assumeFalse(GraphicsEnvironment.isHeadless());
		JFrame owner = new JFrame();
		ImportDialog dialog = new ImportDialog(owner);
		// Sending WINDOW_CLOSING to the inner dialog marks the import cancelled and leaves the
		// owner with the default cursor.
		dialog.dialog.dispatchEvent(new WindowEvent(dialog.dialog, WindowEvent.WINDOW_CLOSING));
		assertTrue(dialog.isCancelled());
		assertEquals(Cursor.DEFAULT_CURSOR, owner.getCursor().getType());
	}
}
