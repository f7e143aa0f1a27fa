/*
 * Drives the board's cell panels through their mouse handler with built events, checking
 * ctrl-click selection, opening a document with a double click, swapping two items by drag, and
 * the grid height for twelve cells. newBoard stores the board in the shared AppConstants fields,
 * so each test replaces the board left by the previous one. openDatabase sets the default
 * connection, and it is cleared after each test.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import data.DbConnection;

class BoardTest
{
	/** A new in-memory database as the default connection. */
	static void openDatabase() throws Exception
	{
		DbConnection db = data.Db.open();
		DbConnection.setDefault(db);
	}

	/**
	 * Registers the board as the global board, store and workspace, so code reached through the
	 * cell handlers finds this board.
	 */
	static Board newBoard(int cells)
	{
		Board board = new Board(cells);
		AppConstants.board = board;
		AppConstants.registry.store = board;
		AppConstants.registry.workspace = board;
		return board;
	}

	/**
	 * Every call builds a MOUSE_CLICKED event at the given point; the tests hand the same kind of
	 * event to the pressed, dragged, released and moved handlers as well.
	 */
	static MouseEvent event(CellPanel cell, int x, int y, int modifiers, int clicks)
	{
		return new MouseEvent(cell, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), modifiers, x, y, clicks, false);
	}

	@AfterEach
	void closeDatabase()
	{
		DbConnection.setDefault(null);
	}

	@Test
	void selectOpenAndDragCells() throws Exception
	{
		openDatabase();
		Board board = newBoard(4);
		ImportOptions a = new ImportOptions("f", "1", "2", "/a", null, 0, "a", true, -1, false);
		ImportOptions b = new ImportOptions("a", "1", "2", "/b", null, 0, "b", false, -1, false);
		// A marker file in a new temporary directory lets the test see that opening the document
		// ran its program; its path goes into the record's last name.
		File marker = new File(Files.createTempDirectory("board").toFile(), "marker");
		PersonRecord run = new PersonRecord();
		run.setKind(PersonRecord.TYPE_PERSON);
		run.setTitle("touch");
		run.setLastName(marker.getPath());
		board.setItem(0, a, run);
		board.setItem(1, b, new PersonRecord());
		CellPanel cell = board.find(0);

		// ctrl-click selects the cell, a second one deselects it
		cell.mouseHandler.mouseClicked(event(cell, 20, 70, InputEvent.CTRL_DOWN_MASK, 1));
		assertTrue(cell.highlighted);
		assertEquals(1, board.selection.getCount());
		cell.mouseHandler.mouseClicked(event(cell, 20, 70, InputEvent.CTRL_DOWN_MASK, 1));
		assertFalse(cell.highlighted);
		assertEquals(0, board.selection.getCount());

		// a double click on a closed folder opens its document: the program runs on the file
		cell.setState(1);
		cell.mouseHandler.mouseClicked(event(cell, 20, 70, 0, 2));
		// Opening runs in the background; joining loaded waits for it before the marker file and
		// the busy flag are checked.
		board.openers.get(0).loaded.join();
		assertTrue(marker.exists());
		assertFalse(board.busy);
		cell.setState(0);

		// dragged from its icon and released on the next cell's icon, the two items change places
		cell.mouseHandler.mousePressed(event(cell, 20, 70, 0, 1));
		cell.mouseHandler.mouseDragged(event(cell, 30, 70, 0, 0));
		assertEquals(1, board.dragState);
		assertTrue(cell.highlighted);
		cell.mouseHandler.mouseReleased(event(cell, 180, 70, 0, 1));
		assertSame(b, board.openers.get(0).document);
		assertSame(a, board.openers.get(1).document);
		assertEquals("a", cell.kind);
		assertEquals(0, board.dragState);
	}

	@Test
	void aDragStartsInTheDragAreaAndAMoveDropsItOnTheCellUnderIt() throws Exception
	{
		openDatabase();
		Board board = newBoard(4);
		ImportOptions a = new ImportOptions("f", "1", "2", "/a", null, 0, "a", true, -1, false);
		ImportOptions b = new ImportOptions("a", "1", "2", "/b", null, 0, "b", false, -1, false);
		board.setItem(0, a, new PersonRecord());
		board.setItem(1, b, new PersonRecord());
		CellPanel cell = board.find(0), next = board.find(1);

		// pressed beside the icon and dragged across it: no drag starts
		cell.mouseHandler.mousePressed(event(cell, 130, 20, 0, 1));
		cell.mouseHandler.mouseDragged(event(cell, 131, 20, 0, 0));
		cell.mouseHandler.mouseDragged(event(cell, 140, 20, 0, 0));
		assertEquals(0, board.dragState);

		// a drag still running when the pointer moves onto the next cell's icon drops there
		cell.mouseHandler.mousePressed(event(cell, 20, 70, 0, 1));
		cell.mouseHandler.mouseDragged(event(cell, 30, 70, 0, 0));
		// No release is sent: the move event on the next cell ends the running drag and performs
		// the swap.
		next.mouseHandler.mouseMoved(event(next, 20, 70, 0, 0));
		assertSame(b, board.openers.get(0).document);
		assertSame(a, board.openers.get(1).document);
	}

	@Test
	void allTwelveDeskCellsLieInTheGrid()
	{
		// With twelve cells, the bottom edge of the last one must not pass the grid's height.
		Board board = newBoard(12);
		CellPanel last = board.find(11);
		assertTrue(last.getY() + last.getHeight() <= board.grid.getHeight());
	}
}
