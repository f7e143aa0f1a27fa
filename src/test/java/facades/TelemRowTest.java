/*
 * Converts an in-memory Item to a ProductRecord with TelemRow.wrapAll and checks where each field
 * lands. No database is opened.
 */
package facades;

import static org.junit.jupiter.api.Assertions.*;

import app.item.Item;
import app.item.TelemRow;
import app.records.ProductRecord;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class TelemRowTest
{
	@Test
	void wrapsItems() throws Exception
	{
		Item item = new Item();
		item.setItemType("f");
		item.setContentType("text/plain");
		item.setItemState("0");
		item.setAuthorName("DOE");
		item.setReference1("R1");
		item.setReference2("R2");
		item.setReference3("R3");
		Vector<Object> v = new Vector<>();
		v.add(item);
		// wrapAll replaces the Item in the vector with a ProductRecord.
		TelemRow.wrapAll(v);
		ProductRecord row = (ProductRecord) v.get(0);
		assertEquals("f", row.getKind());
		assertEquals("text/plain", row.getTypelem());
		// The item type is expected in getKind, the content type in getTypelem and the item state
		// in getUtsk. The author and the three references keep their names.
		assertEquals("0", row.getUtsk());
		assertEquals("DOE", row.getAuthorName());
		assertEquals("R1", row.getReference1());
		assertEquals("R2", row.getReference2());
		assertEquals("R3", row.getReference3());
	}
}
