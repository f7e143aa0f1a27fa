/*
 * Sets four contact fields and checks that reset puts name and surname back to " NA " and email
 * and first telephone back to a single space.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ContactDetailsTest
{
	@Test
	void resetRestoresTheFieldDefaults()
	{
		ContactDetails details = new ContactDetails();
		details.setName("Ada");
		details.setSurname("Lovelace");
		details.setEmail("ada@example.org");
		details.setTelephone1("1");
		details.reset();
		assertEquals(" NA ", details.getName());
		assertEquals(" NA ", details.getSurname());
		assertEquals(" ", details.getEmail());
		assertEquals(" ", details.getTelephone1());
	}
}
