package app.ui;

import java.util.Vector;

/**
 * A mail being composed: the To entry, the copy entries and the subject.
 */
public class MailMessageModel
{
	AuthInfo recipient = new AuthInfo();
	Vector copyRecipients = new Vector();
	String subject;

	/**
	 * Sets the To entry; a later call replaces an earlier one.
	 */
	public void addRecipient(AuthInfo info)
	{
		recipient = info;
	}

	public void addCopyRecipient(AuthInfo info)
	{
		copyRecipients.add(info);
	}

	public void setRecipient(int index, AuthInfo info)
	{
		copyRecipients.set(index, info);
	}

	/**
	 * The entry the mail is sent under: the To entry.
	 */
	public AuthInfo getSender()
	{
		return recipient;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}
}
