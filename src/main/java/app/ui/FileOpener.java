package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import core.Messages;

/**
 * Binds a document, a cell and a PersonRecord. modified records changes made to the record.
 */
public class FileOpener implements ActionListener
{
	public ImportOptions document;
	public CellPanel cell;
	public PersonRecord source;
	public boolean modified;
	public boolean isNew;
	public String fileName;
	public String dirPath;
	public ProcessRunner loaded;

	public FileOpener(ImportOptions doc, CellPanel cell, boolean pnew, PersonRecord source)
	{
		modified = false;
		loaded = null;
		document = doc;
		this.cell = cell;
		this.source = source;
		isNew = pnew;
	}

	public void actionPerformed(ActionEvent e)
	{
		AbstractCallback cb = document.getCallback();

		// handle some common actions
		if(e.getActionCommand().equals("modifok"))
		{
			document.applyChanges();
		}

		if(cb != null)
		{
			cb.onCommand(e.getActionCommand());
		}

		AppConstants.board.runCommand(document, this.cell, e.getActionCommand());
	}

	public boolean open()
	{
		// Dispatch on record kind. -1 and unknown kinds return false; -1 also shows the document's
		// default text as an error.
		switch(source.getKind())
		{
			case -1:
				String error = "";
				if(document != null)
				{
					error = document.getDefaultText();
				}
				Messages.showMessage(null, true, "PRODUCT", source.getLastName(), error, "ERROR");
				return false;

			case 1:
				loaded = new ProcessRunner(source.getTitle(), null, source.getLastName(), null, "4", isNew, null);
				return true;

			case 2:
				AppConstants.mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				AppConstants.openPath(source.getLastName());
				AppConstants.mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return true;

			case 3:
			{
				checkFile();

				File f = new File(source.getLastName());
				if(!f.exists())
				{
					String contact = source.getPhone();
					InputDialog dlg = new InputDialog(AppConstants.mainWindow, contact, source.getLastName(), 3);
					dlg.setVisible(true);
					// The dialog may change the phone, and then the same path is checked again.
					if(contact.equals(dlg.result) == false)
					{
						source.setPhone(dlg.result);
						modified = true;
					}

					dlg.dispose();

					if(!f.exists())
					{
						Messages.showMessage(null, true, "PRODUCT", "FILENF", source.getLastName(), "ERROR");
						// A failed reopen of an existing entry reports "nomodif" through the
						// normal command path.
						if(!isNew) 
						{
							actionPerformed(new ActionEvent(this, 0, "nomodif"));
						}

						return false;
					}
				}
				String dir = f.getParent();
				String fileName = f.getName();
				loaded = new ProcessRunner(source.getTitle(), source.getFirstName(), fileName, dir, source.getAddress(), isNew, this);
				return true;
			}

			case 4:
				checkFile();
				fileName = source.getLastName();
				dirPath = source.getCompany();
				loaded = new ProcessRunner(source.getTitle(), source.getFirstName(), fileName, dirPath, source.getAddress(), isNew, this);
				return true;

			case 5:
				checkFile();
				// Uses the fileName and dirPath fields as they stand, without reading them from
				// the record.
				loaded = new ProcessRunner(source.getTitle(), source.getFirstName(), fileName, dirPath, source.getAddress(), isNew, this);
				return true;
		}

		return false;
	}

	public void resolveTarget(boolean contactMode)
	{
		String lastName = source.getLastName();
		String title = source.getTitle();
		String[] name;
		NameParser parser = new NameParser(AppConstants.nameRules);

		if(title == null || title.length() == 0)
		{
			name = parser.parseName(lastName, contactMode);
			source.setTitle(name[1]);
		}
		else
		{
			// The name ends at the earlier of " /" or " -". For "Report - draft / v" that is index
			// 6, giving "Report".
			int index1 = title.indexOf(" /");
			int index2 = title.indexOf(" -");
			if(index1 == -1) index1 = index2;
			if(index2 !=-1 && (index2 <= index1)) index1 = index2;
			String name1;
			if(index1 != -1) name1 = title.substring(0, index1);
			else             name1 = title;

			name = parser.parseOptions(name1, contactMode);
		}

		source.setFirstName(name[0]);

		name = null;
	}

	public void checkFile()
	{
		String title = source.getTitle();
		String dir = source.getFirstName();

		// An empty title is resolved from the last name. Otherwise reparsing happens only when a
		// directory is set and dir/name is missing.
		if(title == null || title.length()==0) resolveTarget(true);
		else if(dir != null && dir.length() != 0)
		{
			int index1 = title.indexOf(" /");
			int index2 = title.indexOf(" -");
			if(index1 == -1) index1 = index2;
			if(index2 !=-1 && (index2 <= index1)) index1 = index2;
			String name1;
			if(index1 != -1) name1 = title.substring(0, index1);
			else             name1 = title;
			File f2 = new File(dir, name1);

			if(!f2.exists())
			{
				String[] names = new String[2];
				NameParser parser = new NameParser(AppConstants.nameRules);
				names = parser.parseName(source.getLastName(), false);
				if(names[1].length() == 0)
				{
					names = parser.parseOptions(name1, true);
					if(names[1].length() != 0)
					{
						source.setFirstName(names[0]);
						source.setTitle(names[1]);
						// Only the fallback parse marks the record modified.
						modified = true;
					}
				}
				else
				{
					source.setFirstName(names[0]);
					source.setTitle(names[1]);
				}
			}
		}
	}

	public void commit()
	{
		boolean result = false;

		// The comparison, document validation and callback completion must all succeed in that
		// order; a failure at any step, or no loaded runner, shows the failure message.
		if(loaded != null)
		{
			result = loaded.compareFiles();
		}

		if(result)
		{
			result = document.validate();
			AbstractCallback cb = document.getCallback();
			if(result) result = cb != null && cb.complete();
		}

		if(result == false)
		{
			Messages.showMessage(null, true, "PRODUCT", "OPFAIL", "", "ERROR");
		}
	}
}
