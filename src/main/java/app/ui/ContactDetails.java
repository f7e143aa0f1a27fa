/*
 * Mutable contact holder for a description, first and last name, email and two telephone numbers,
 * read and written through plain accessors without checks.
 */
package app.ui;

public class ContactDetails
{
	/**
	 * Defaults are single spaces, and " NA " for both names; reset writes the same literals, so
	 * the two lists must change together.
	 */
	String description = " ";
	String name = " NA ";
	String surname = " NA ";
	String email = " ";
	String telephone1 = " ";
	String telephone2 = " ";

	public void reset ()
	{
		description = " ";
		name = " NA ";
		surname = " NA ";
		email = " ";
		telephone1 = " ";
		telephone2 = " ";
	}

	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getTelephone1()
	{
		return telephone1;
	}
	
	public void setTelephone1(String telephone1)
	{
		this.telephone1 = telephone1;
	}
	
	public String getEmail()
	{
		return email;
	}
	
	public void setEmail(String email)
	{
		this.email = email;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}
	
	public String getSurname()
	{
		return surname;
	}
	
	public void setSurname(String surname)
	{
		this.surname = surname;
	}
	
	public String getTelephone2()
	{
		return telephone2;
	}
	
	public void setTelephone2(String telephone2)
	{
		this.telephone2 = telephone2;
	}
}
