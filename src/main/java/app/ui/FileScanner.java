/*
 * Walks a directory tree on its own thread and turns files and subdirectories into ImportOptions
 * nodes, reporting each entry to an ImportDialog. run starts scanDirectory at the configured path
 * with the dialog's options as root parent; each subdirectory gets a new or reused child node and
 * is scanned with maxLevel one lower, until maxLevel reaches 1. With useDatabase set, known nodes
 * are looked up and reloaded instead of added again. Only the outermost call, where maxLevel still
 * equals maxDepth, closes the dialog.
 */
package app.ui;

import app.common.DbException;

import java.io.File;
import java.util.Date;

import core.Messages;

public class FileScanner extends Thread
{
	String path;
	ImportDialog progress;
	String category;
	String subcategory;
	int maxDepth;
	int depth;
	boolean useDatabase;
	
public FileScanner (String path, String category, String subcategory, int depth, int maxDepth, ImportDialog progress, boolean useDatabase)
{
	this.path = path;
	this.progress = progress;
	this.category = category;
	this.subcategory = subcategory;
	this.depth = depth;
	this.maxDepth = maxDepth;
	this.useDatabase = useDatabase;
}

/*
 *	Worker thread: scans and imports files
 */

public void run ()
{
	File file = new File (path);
	
	if (file == null)
		progress.close();
		
	scanDirectory(file, depth, maxDepth, category, subcategory, progress.options, useDatabase);
}

public String resolveTarget (File file, String tname)
{
	return null;
}

/*
 *	Recursive file system directory scanner
 */

public void scanDirectory (File path, int level, int maxLevel, String category, String subcategory, ImportOptions parent, boolean useDatabase)
{
	File file = null;
	String filePath;
	File dir = path;
	ImportOptions newParent = null;
	String[] linkTarget = new String[2];
	String iname;
	String ipath = path.getPath ();
	String[] children;
	
	// list() returns null if the path is not a readable directory. The dialog is then closed
	// only at the top level.
	children = dir.list ();
	
	if (children == null)
	{
		if (maxLevel == maxDepth)
			progress.close ();
		
		return;
	}

	// Known nodes are found in the parent's drawer, so it is read from the database first.
	if (useDatabase)
		try
		{
			// Load failures are ignored, so lookups below work on whatever the container already
			// holds.
			parent.container.load();
		}
		catch (Exception ex)
		{
		}

	for (int i=0; i<children.length; i++)
	{
    	iname = children[i];
    	file = new File (ipath, iname);

    	filePath = file.getPath ();

    	if (file.isFile())
		{
        	progress.setStatus(filePath);
        	progress.advanceProgress(1);

            progress.dialog.invalidate();

		    String[] nameParts = AppConstants.splitName (filePath);

		    try
		    {
    			// Without a database, files whose extension part equals ".exe" in any case go
    			// through importFile with their name part, and all others through addFile.
    			if (nameParts[1].equalsIgnoreCase(".exe") && !this.useDatabase)
     				parent.importFile(filePath, "", level, nameParts[0]);
		    	else if (this.useDatabase)
    			{
    				parent.setDirty(false);
    				
    				ImportOptions opts = parent.container.findNode(iname);
    				
    				if (opts != null)
    				{
    					Date date1, date2;
    					int answer = Messages.UNDECIDED;
                        long mtime;
    					
    					date1 = opts.getDate ();
    					mtime = file.lastModified ();
                        date2 = new Date (mtime);
    					
    					// When the stored date is not after the file's modification time no
    					// question is asked and answer stays UNDECIDED, so the node is reloaded;
    					// otherwise only an UNDECIDED reply reloads it.
    					if (date1.after(date2))
    						answer = Messages.askQuestion (AppConstants.mainFrame, true, filePath, "RECENTDBASE", "", "QUESTION");
    					    					
    					if (answer == Messages.UNDECIDED)
    					{
    						opts.setDirty(false);
    						
                        	// Containers whose runtime class is named h.ip are reloaded through
                        	// setFilePath and reload; any other container loads the file directly.
                        	if (opts.container.getClass().getName().equals("h.ip"))
                        	{
                        		    ip doc = (ip) opts.container;
                        		    
                        			doc.setFilePath (filePath);
                        			doc.reload ();
                        	}
                        	else
                        		opts.container.loadFile(filePath);
                    	}
    				}
    				else
    					parent.addFile(filePath, level, category, subcategory, "", "", -1);
    	    	}
		    	else
    				parent.addFile(filePath, level, category, subcategory, "", "", -1);
    	    }
		    catch (Exception ex)
    		{
    			// A failure on one file is printed and the loop goes on with the next child.
    			ex.printStackTrace ();
    		}
		}

    	if (file.isDirectory())
    	{
    		// At maxLevel 1 subdirectories are skipped entirely and not counted in the progress.
    		if (maxLevel > 1)
    	    {
    			char[] letter = new char[1];
    			
    			newParent = null;
    			
	        	progress.setStatus(filePath);
	        	progress.advanceProgress(1);
	
	            progress.dialog.invalidate();

	            // Node letter for the remaining depth
	            if (maxLevel == 12)
			    	letter[0] = 'q';
			    else if (maxLevel == 11)
			    	letter[0] = 'p';
			    else if (maxLevel == 10)
			    	letter[0] = 'o';
			    else if (maxLevel == 9)
			    	letter[0] = 'n';
			    else if (maxLevel == 8)
			    	letter[0] = 'm';
			    else if (maxLevel == 7)
			    	letter[0] = 'l';
			    else if (maxLevel == 6)
			    	letter[0] = 'k';
			    else if (maxLevel == 5)
			    	letter[0] = 'j';
			    else if (maxLevel == 4)
			    	letter[0] = 'i';
			    else if (maxLevel == 3)
			    	letter[0] = 'h';
			    else if (maxLevel == 2)
			    	letter[0] = 'g';
			    else
			    	letter[0] = ' ';

			    try
			    {
    				if (this.useDatabase)
    				{
    					parent.setDirty(false);
    					
        				newParent = parent.container.findChild(iname);
    				}
	
    				if (newParent == null)
    				{
    					newParent = new ImportOptions (new String (letter), category, subcategory, filePath, parent, level, iname, true, -1, true);
    					
    					// New top-level nodes go at index 0 of the workspace drawer, deeper ones
    					// at index 0 of their parent's container.
    					if (maxLevel == maxDepth)
    						AppConstants.mainApp.workspace.drawer.insertNode(0, newParent); 
    					else
       					{
       						newParent.setDirty(false);
       						
    						newParent.container.insertNode(0, newParent);
       					}
    				}
    				
    				// Recursion passes level 0, so only files directly under the starting path get
    				// the caller's level.
    				scanDirectory (file, 0, (maxLevel-1), category, subcategory, newParent, useDatabase);
			    }
			    catch (DbException ex)
			    {
			    	ex.printStackTrace ();
			    }
			}
    	}

    	// Cancelling ends this loop; each outer loop checks the same flag after the nested call
    	// returns, so the whole walk stops.
    	if (progress.isCancelled())
    		i = children.length;
	}
	
    if (maxLevel == maxDepth)
		progress.close();
}
}
