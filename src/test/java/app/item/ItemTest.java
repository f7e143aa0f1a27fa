/*
 * Checks that Item.add writes a row, reading it back with plain JDBC rather than through Item, and
 * that add rejects a missing name and overlong values.
 */
package app.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import data.DataException;
import data.Db;
import data.DbConnection;

import java.sql.Date;
import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ItemTest
{
	DbConnection con;

	@BeforeEach
	void open() throws Exception
	{
		con = Db.open();
	}

	/**
	 * Fills every setter with a fixed value, so only the item number and name vary between tests.
	 */
	Item item(String number, String name)
	{
		Item item = new Item(con);
		item.setItemNumber(number);
		item.setRoomNumber("R");
		item.setCabNumber("C");
		item.setBstackNumber("S");
		item.setBinderNumber("B");
		item.setFolderNumber("F");
		item.setCreationDate(Date.valueOf("2020-01-02"));
		item.setModifData(Date.valueOf("2020-01-03"));
		item.setItemState("A");
		item.setItemType("T");
		item.setItemName(name);
		item.setAuthorName("Doe");
		item.setAuthorFirstName("Jo");
		return item;
	}

	@Test
	void add() throws Exception
	{
		item("I1", "name").add();
		ResultSet rs = con.getJdbcConnection().createStatement()
				.executeQuery("SELECT ITEMNAME, MODIFDATA, REFERENCE1 FROM ITEM WHERE ITEMNUMBER = 'I1'");
		assertTrue(rs.next());
		assertEquals("name", rs.getString(1));
		// MODIFDATA must hold the date given to setModifData.
		assertEquals(Date.valueOf("2020-01-03"), rs.getDate(2));
		// REFERENCE1 is never set, so it stays NULL.
		assertEquals(null, rs.getString(3));
	}

	@Test
	void checks()
	{
		assertEquals("COLUMN_NOT_NULLABLE", Db.code(item("I1", null)::add));
		assertEquals("INVALID_LENGTH", Db.code(item("I1", "x".repeat(256))::add));
		// An eleven-character item number is too long.
		assertEquals("INVALID_LENGTH", Db.code(item("I1234567890", "name")::add));
	}
}
