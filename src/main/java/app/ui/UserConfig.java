package app.ui;

import app.common.DbException;
import app.common.DbSession;
import app.person4.PersonName;

import data.DataException;

import records.ProductEntity;

/**
 * The user configuration the wizard edits, stored as a USERCONFIG row (records.ProductEntity):
 * names = NAME, FIRSTNAME; room type = DEPCOD; number = USERCOD; mode flag = MODEST; access type =
 * COD; path index = USERIGHT; path = BASEDIR; soft id = CONFIGNAME; group = CKEY; check digit =
 * RELEASE; catalogs = HOMEKEY, TRASHKEY, BCASEKEY, BCASE1KEY, LOGSMAILKEY, RMAILKEY, SMAILKEY;
 * telem keys = PANEL1..5; mail user, password, servers = MAILUSERID, MAILPSW, MAILSTORSER,
 * MAILTRANSSER; protocol classes = MAILSTORCLAS, MAILTRANSCLAS; protocol option = MAILSTORPROT;
 * db option = MAILTRANSPROT.
 */
public class UserConfig
{
	final ProductEntity row;
	String lastName;
	String firstName;

	public UserConfig()
	{
		row = new ProductEntity();
	}

	/**
	 * The stored configuration of that user.
	 */
	public static UserConfig load(String lastName, String firstName) throws DbException
	{
		UserConfig config = new UserConfig(new ProductEntity(new PersonName(lastName, firstName)));
		try
		{
			config.row.save();
		}
		catch (DataException e)
		{
			throw new DbException(e);
		}
		config.row.setChanged(false);
		return config;
	}

	UserConfig(ProductEntity row)
	{
		this.row = row;
		lastName = trim(row.getName());
		firstName = trim(row.getFirstname());
	}

	static String trim(String s)
	{
		return s == null ? null : s.trim();
	}

	public String getLastName()
	{
		return lastName;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setLastName(String name)
	{
		lastName = name;
	}

	public void setFirstName(String name)
	{
		firstName = name;
	}

	public void setUserName(String v)
	{
		row.setMailuserid(v);
	}

	public void setPassword(String v)
	{
		row.setMailpsw(v);
	}

	public void setDbOption(String v)
	{
		row.setMailtransprot(v);
	}

	public void setPrimaryProtocol(String v)
	{
		row.setMailstorclas(v);
	}

	public void setProtocolOption(String v)
	{
		row.setMailstorprot(v);
	}

	public void setSecondaryProtocol(String v)
	{
		row.setMailtransclas(v);
	}

	public void setStServer(String v)
	{
		row.setMailstorser(v);
	}

	public void setTrServer(String v)
	{
		row.setMailtransser(v);
	}

	public void setRoomCatalog(String v)
	{
		row.setHomekey(v);
	}

	public String getRoomCatalog()
	{
		return trim(row.getHomekey());
	}

	public void setTrashCatalog(String v)
	{
		row.setTrashkey(v);
	}

	public void setBcaseCatalog(String v)
	{
		row.setBcasekey(v);
	}

	public void setBcase1Catalog(String v)
	{
		row.setBcase1key(v);
	}

	public void setEmailLogCatalog(String v)
	{
		row.setLogsmailkey(v);
	}

	public void setEmailLongCatalog(String v)
	{
		row.setRmailkey(v);
	}

	public void setEmailOCatalog(String v)
	{
		row.setSmailkey(v);
	}

	public void setNumber(String v)
	{
		row.setUsercod(v);
	}

	public void setTelemKey0(String v)
	{
		row.setPanel1(v);
	}

	public void setTelemKey1(String v)
	{
		row.setPanel2(v);
	}

	public void setTelemKey2(String v)
	{
		row.setPanel3(v);
	}

	public void setTelemKey3(String v)
	{
		row.setPanel4(v);
	}

	public void setTelemKey4(String v)
	{
		row.setPanel5(v);
	}

	/**
	 * The five panel catalogs, PANEL1 to PANEL5.
	 */
	public String[] getTelemKeys()
	{
		return new String[] { trim(row.getPanel1()), trim(row.getPanel2()), trim(row.getPanel3()), trim(row.getPanel4()),
				trim(row.getPanel5()) };
	}

	public void setModeFlag(int v)
	{
		row.setModest(String.valueOf(v));
	}

	public void setSoftId(String v)
	{
		row.setConfigname(v);
	}

	public void setAccessType(String v)
	{
		row.setCod(v);
	}

	public String getAccessType()
	{
		return trim(row.getCod());
	}

	public void setRoomType(String v)
	{
		row.setDepcod(v);
	}

	public String getRoomType()
	{
		return trim(row.getDepcod());
	}

	public void setPath(String v)
	{
		row.setBasedir(v);
	}

	public String getPath()
	{
		return row.getBasedir();
	}

	public void setGroup(String v)
	{
		row.setCkey(v);
	}

	public void setCheckDigit(String v)
	{
		row.setRelease(v);
	}

	public int getPathIndex()
	{
		return row.getUseright();
	}

	public DbSession getSession()
	{
		return new DbSession(row.getSessionInfo());
	}

	boolean renamed()
	{
		return !lastName.equals(trim(row.getName())) || !firstName.equals(trim(row.getFirstname()));
	}

	public boolean isChanged()
	{
		return row.isModified() || renamed();
	}

	/**
	 * Inserts the row of a new user.
	 */
	public void add() throws DbException
	{
		row.setName(lastName);
		row.setFirstname(firstName);
		try
		{
			row.open();
		}
		catch (DataException e)
		{
			throw new DbException(e);
		}
	}

	/**
	 * Writes the changes; new names move the row to the new key.
	 */
	public void save() throws DbException
	{
		try
		{
			if (renamed())
				row.updateByKey(new PersonName(lastName, firstName));
			else
				row.close();
		}
		catch (DataException e)
		{
			throw new DbException(e);
		}
	}

	/**
	 * Completes normally when a user of these names is stored; throws otherwise.
	 */
	public void checkExists() throws DbException
	{
		load(lastName, firstName);
	}
}
