package app.ui;

import app.common.DbState;

import java.util.Date;

/**
 * Holds a user name, schema, password or certificate and the time these were last used.
 */

	public class AuthInfo
	{
		private String userName = "";
		private String schema = "";
		private String password = "";
		private String certPath = "";
		/**
		 * Null, not empty, means no certificate. Any non-null value, even "", makes the
		 * certificate take precedence.
		 */
		private String certificate = null;
		private Date lastUsed;

		/**
		 * Password authentication
		 */
		public static final int AUTH_PASSWORD = 1;
		/**
		 * Certificate authentication
		 */
		public static final int AUTH_CERTIFICATE = 2;


		
		/**
		 * Constructor creates object with default settings
		 */
		public AuthInfo()
		{
			// Until setLastUsed is called, the last-use time is DbState.epochDate.
			this.lastUsed = DbState.epochDate;
		}

		/**
		 * Set user name in object.
		 * @param userName User name
		 */
		public void setUserName(String userName)
		{
			this.userName = userName;
		}

		/**
		 * Set schema name.
		 * @param schema Database schema.
		 */
		public void setSchema(String schema)
		{
			this.schema = schema;
		}

		/**
		 * Set the time that the userName and schema pair was last used.
		 * @param d Time of last use
		 */
		public void setLastUsed(Date d)
		{
			this.lastUsed = d;
		}

		/**
		 * Get the time that the userName and schema pair was last used.
		 */
		public Date getLastUsed()
		{
			return this.lastUsed;
		}

		/**
		 * Set the password in the object.
		 * @param password
		 */
		public void setPassword(String password)
		{
			this.password = password;
		}

		public void setCertPath(String certPath)
		{
			this.certPath = certPath;
		}

		public void setCertificate(String certificate)
		{
			this.certificate = certificate;
		}

		public String getUserName()
		{
			return userName;
		}

		public String getSchema()
		{
			return schema;
		}


		public String getPassword()
		{
			return password;
		}

		public String getCertPath()
		{
			return certPath;
		}

		public String getCertificate()
		{
			return certificate;
		}

		/**
		 * Get the type of authentication that would be employed as a result of using
		 * this object: AUTH_CERTIFICATE if a certificate is set, AUTH_PASSWORD if a
		 * non-empty password is set, otherwise 0.
		 */
		public int getAuthType()
		{
			// A certificate wins even when a password is also set.
			if (certificate != null)
			{
				return AUTH_CERTIFICATE;
			}
			else if (password != null && password.length() > 0)
			{
				return AUTH_PASSWORD;
			}
			else
			{
				return 0;
			}
		}

		/**
		 * Get the credential: the certificate path if a certificate is set, otherwise
		 * the password. The type of credentials returned can be found by calling getAuthType.
		 */
		public String getCredential()
		{
			// Returns the certificate path, not the certificate, so the result can be "" if
			// setCertPath was never called. Returns the password, possibly empty or null, when the
			// auth type is 0.
			if (certificate != null)
			{
				return certPath;
			}
			else
			{
				return password;
			}
		}
	}
