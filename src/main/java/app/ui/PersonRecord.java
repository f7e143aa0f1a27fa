/*
 * Mutable contact record holding a kind code plus title, names, company, address, phone and email
 * strings, each read and written through plain accessors without validation.
 */
package app.ui;

public class PersonRecord
{
	/**
	 * Starts at 0, which matches none of the TYPE_ constants; a record reads as TYPE_NONE only
	 * after setKind(-1).
	 */
	int kind;
	/**
	 * All strings start null rather than empty, so readers must handle null for any field never
	 * set.
	 */
	String title = null;
	String firstName = null;
	String lastName = null;
	String company = null;
	String address = null;
	String phone = null;
	String email = null;
	
	public final static int TYPE_NONE = -1;
	public final static int TYPE_PERSON = 1;
	public final static int TYPE_ORGANISATION = 2;
	public final static int TYPE_STUDENT = 3;
	public final static int TYPE_TEACHER = 4;
	public final static int TYPE_ADMIN = 5;

	/**
	 *	Returns the contact record type
	 *
	 *	@return the contact type constant
	 */

	public int getKind ()
	{
		return kind;
	}
	
	public void setKind (int kind)
	{
		this.kind = kind;
	}
	
	public String getAddress()
	{
		return address;
	}
	
	public void setAddress(String address)
	{
		this.address = address;
	}
	
	public String getCompany()
	{
		return company;
	}
	
	public void setCompany(String company)
	{
		this.company = company;
	}
	
	public String getLastName()
	{
		return lastName;
	}
	
	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}
	
	public String getFirstName()
	{
		return firstName;
	}
	
	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}
	
	public String getPhone()
	{
		return phone;
	}
	
	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getEmail()
	{
		return email;
	}
	
	public void setEmail(String email)
	{
		this.email = email;
	}
}
