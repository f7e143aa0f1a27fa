package app.query4;

import data.DataObject;

public class QueryName extends DataObject implements Cloneable, java.io.Serializable
{
	private String queryName = null;
	private String name = null;
	private String firstName = null;

	boolean changedFlags[] =
	{
		false,
		false,
		false
	};

	public QueryName()
					  {
	}

	public QueryName(String queryName, String name, String firstName)
	{
		assignQueryName(queryName);
		assignName(name);
		assignFirstName(firstName);
	}

	/**
	* Assigns new firstname to instance variable - bypasses all checks.
	*
	* @param p_value New value to assign
	*/
	void assignFirstName(String p_value)
	{
		if (tracking)
		{
			String l_oldValue = firstName;
			firstName = p_value;
			listener.notifyChange("firstname", l_oldValue, p_value);
		}
		else
		{
			firstName = p_value;
		}
	}

	/**
	* Assigns new name to instance variable - bypasses all checks.
	*
	* @param p_value New value to assign
	*/
	void assignName(String p_value)
	{
		if (tracking)
		{
			String l_oldValue = name;
			name = p_value;
			listener.notifyChange("name", l_oldValue, p_value);
		}
		else
		{
			name = p_value;
		}
	}

	/**
	* Assigns new queryname to instance variable - bypasses all checks.
	*
	* @param p_value New value to assign
	*/
	void assignQueryName(String p_value)
	{
		if (tracking)
		{
			String l_oldValue = queryName;
			queryName = p_value;
			listener.notifyChange("queryname", l_oldValue, p_value);
		}
		else
		{
			queryName = p_value;
		}
	}

	public Object clone()
	{
		QueryName l_result = new QueryName();
		l_result.queryName = queryName;
		l_result.name = name;
		l_result.firstName = firstName;
		return l_result;
	}

	public boolean equals(Object p_comparativeObject)
	{
		// if the classes don't match, they're not equal
		if (!(p_comparativeObject instanceof QueryName))
		{
			return false;
		}

		QueryName l_comparativeQueryName = (QueryName)p_comparativeObject;

		if (queryName != l_comparativeQueryName.queryName)
		{
			if (queryName == null || l_comparativeQueryName.queryName == null)
			{
				return false;
			}
			if (!queryName.equals(l_comparativeQueryName.queryName))
			{
				return false;
			}
		}

		if (name != l_comparativeQueryName.name)
		{
			if (name == null || l_comparativeQueryName.name == null)
			{
				return false;
			}
			if (!name.equals(l_comparativeQueryName.name))
			{
				return false;
			}
		}

		if (firstName != l_comparativeQueryName.firstName)
		{
			if (firstName == null || l_comparativeQueryName.firstName == null)
			{
				return false;
			}
			if (!firstName.equals(l_comparativeQueryName.firstName))
			{
				return false;
			}
		}

		// all checks passed, so they're equal
		return true;
	}

	public Object[] toObjectArray()
	{
		Object l_values[] =
		{
			getQueryName(),
			getName(),
			getFirstName()
		};
		return l_values;
	}

	public String[] toStringArray()
	{
		String l_values[] =
		{
			getQueryName(),
			getName(),
			getFirstName()
		};
		return l_values;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public String getName()
	{
		return name;
	}

	public String getQueryName()
	{
		return queryName;
	}

	/**
	* Business rule. Stub method.
	*
	* @return false
	*/
	public boolean isEditable()
	{
		return false;
	}

	/**
	* Business rule. Stub method.
	*
	* @return false
	*/
	public boolean isDeletable()
	{
		return false;
	}

	/**
	* Business rule. Stub method.
	*
	* @return false
	*/
	public boolean isInsertable()
	{
		return false;
	}

	/**
	* Set new firstname to instance variable.
	*
	* @param p_value New value to assign
	*/
	public void setFirstName(String p_value)
	{
		//  Save old value
		String l_oldValue = firstName;
		// Set changed fields flag
		changedFlags[2] = true;
		// Assign new value
		firstName = p_value;
		// mark this instance changed
		markChanged(true);
		listener.notifyChange("firstname", l_oldValue, p_value);
	}

	/**
	* If <B>true</B> is specified, forwards call to parent to set the state to
	* <B>changed</B>.
	* If <B>false</B> is specified, resets all <B>changedFlags</B> to
	* <B>false</B> and forwards call to parent to reset the state of the
	* instance to <B>not changed</B>.
	*
	* @param p_changed <B>true</B> to set changed; <B>false</B> to reset to
	* not changed
	*/
	public void markChanged(boolean p_changed)
	{
		/**
		* If <B>false</B> reset changedFlags
		*/
		if (!p_changed)
		{
			for (int i = 0; i < changedFlags.length; i++)
			{
				changedFlags[i] = false;
			}
		}
		super.markChanged(p_changed);
	}

	/**
	* Set new name to instance variable.
	*
	* @param p_value New value to assign
	*/
	public void setName(String p_value)
	{
		//  Save old value
		String l_oldValue = name;
		// Set changed fields flag
		changedFlags[1] = true;
		// Assign new value
		name = p_value;
		// mark this instance changed
		markChanged(true);
		listener.notifyChange("name", l_oldValue, p_value);
	}

	/**
	* Set new query name to instance variable.
	*
	* @param p_value New value to assign
	*/
	public void setQueryName(String p_value)
	{
		//  Save old value
		String l_oldValue = queryName;
		// Set changed fields flag
		changedFlags[0] = true;
		// Assign new value
		queryName = p_value;
		// mark this instance changed
		markChanged(true);
		listener.notifyChange("queryname", l_oldValue, p_value);
	}

	public String toString()
	{
		return toDelimitedString(".");
	}

	public String toDelimitedString(String p_delimiter)
	{
		StringBuffer sb = new StringBuffer();
		sb
			.append(getQueryName())
			.append(p_delimiter)
			.append(getName())
			.append(p_delimiter)
			.append(getFirstName());
		return sb.toString();
	}
}
