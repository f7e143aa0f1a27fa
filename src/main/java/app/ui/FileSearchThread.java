package app.ui;

import java.io.File;

/**
 * Runs the file search off the calling thread and reports progress and the result back to the
 * owning dialog.
 */
public class FileSearchThread extends Thread {
    String fileName;
    SearchProgressDialog owner;
	
	public FileSearchThread(String fileName, SearchProgressDialog owner)
	{
		this.fileName = fileName;
		this.owner = owner;
    }

    public void run()
    {
       search(fileName);
    }
    
    public File[] getRoots()
    {
    	return File.listRoots();
    }
    
    /**
     * Depth-first search returning the first matching path, or null. The directory itself is
     * checked before any subfolder is entered.
     */
    public String findFileIn( File dir, String name )
    {
        File f = new File( dir, name );
        if ( f.exists() )
          return f.getPath();
        String[] names = dir.list(); // contents of this directory
        // list() gives null for a directory it cannot read, and this condition then ends the loop
        // without any iteration; Stop ends it too.
        for ( int i = 0; ((names != null) && ( i < names.length ) && owner.searching); i++ )
        {
          File child = new File( dir, names[i] );
          if ( ! child.isDirectory() || java.nio.file.Files.isSymbolicLink( child.toPath() ) )
            continue; // only recurse into folders, not into linked ones
          // Progress advances one step per subfolder entered, not per file.
          this.owner.setStatus(child.getPath());
          this.owner.advanceProgress(1);
          this.owner.dialog.invalidate();
          String foundIn = findFileIn( child, name );
          if ( foundIn != null )
            return foundIn;
        }
        return null;
      }
      
    public void search(String fileName)
    {
        File[] roots = getRoots();
        int i = 0;
        while (i < roots.length && owner.searching)
        {
        	File root = roots[i++];
        	if (!root.exists())
        		continue;
            String result = findFileIn(root, fileName);
            if (result != null)
            {	
            	owner.result = result;
            	// Moving i past the length ends the loop after the first hit.
            	i = roots.length + 1;
            }
        }
        owner.hideDialog();
        return;
    }
}
