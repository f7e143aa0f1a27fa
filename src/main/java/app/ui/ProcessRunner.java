/*
 * Runs a program, or a Java class through "java", on a target file in its own thread, then checks
 * whether the file changed. For some modes the constructor copies the source into the work
 * directory and records the target's modification time. It starts the thread only while modified
 * is true, otherwise reporting "nomodif" at once. Outside mode 4, run then starts a Swing Timer
 * whose RenamePoller calls finishCheck once the target can be renamed. finishCheck compares copy
 * and source and reports "modifok" or "nomodif" to the listener.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.Timer;

import core.Messages;


public class ProcessRunner extends Thread
{
	String command;
	String targetFile = null;
	/**
	 * Target's name with "01" before the extension, in the work directory; RenamePoller renames
	 * the target to it to test whether the file is free.
	 */
	String workFile = null;
	String sourceFile;
	String outputFile = null;
	String spare;
	String label;
	String options = "";
	/**
	 * True by default; modes that copy set it from prepareFile, and finishCheck reuses it for
	 * existence and the compare result.
	 */
	boolean modified = true; 
	String mode;
	/**
	 * Modification time of the target before the run; finishCheck compares it with the time after.
	 */
	long lastModifiedTime;
	/**
	 * False for ".class" programs, which run through "java" instead of directly.
	 */
	boolean runDirectly = true;
	boolean checkModified = false;
	ActionEvent event;
	ActionListener listener;
	Timer timer = null;
	RenamePoller poller = new RenamePoller(this);
	
	
	public ProcessRunner(String progFile, String progDir, String targetFile, String targetDir, String mode, boolean checkModified,
			ActionListener listener)
	{
		this.mode = mode;
		this.listener = listener;
		this.checkModified = checkModified;
		
		// build dirPath for dest dir
		String dirPath = targetDir;
		
		// Appends a separator only when missing; for example, with "/" as the separator, "/data"
		// becomes "/data/".
		if(dirPath != null && !dirPath.endsWith(AppConstants.FILE_SEPARATOR))
			dirPath = dirPath.concat(String.valueOf(AppConstants.FILE_SEPARATOR));
		  
		if(targetFile != null) // set path for internal file used in 2nd test
		{
			String[] parts = AppConstants.splitName(targetFile);
			String flName = parts[0];
			workFile = flName.concat("01").concat(parts[1]);
			workFile = AppConstants.paths.workdir + AppConstants.FILE_SEPARATOR + AppConstants.buildPath(AppConstants.paths.workdir, workFile);
		}
		
		// set targetFile param
		if(mode.equals("1") || mode.equals("4"))
		{
			if(dirPath != null)
				this.targetFile = dirPath.concat(String.valueOf(targetFile));
			else
				this.targetFile = targetFile;
		}
		
		// In modes 1 (with checkModified), 2 and 3, targetFile becomes the work copy and
		// sourceFile keeps the original for compareFiles. Each mode passes its own number to
		// prepareFile: 0, 1 or 3.
		if(this.checkModified && mode.equals("1")) // create temp copy in workdir
		{
			outputFile = AppConstants.paths.workdir + AppConstants.FILE_SEPARATOR 
				+ AppConstants.buildPath(AppConstants.paths.workdir, targetFile);
		
			if(dirPath != null)
				sourceFile = dirPath.concat(String.valueOf(targetFile));
			else
				sourceFile = targetFile;
			modified = AppConstants.prepareFile(sourceFile, outputFile, 0);
			this.targetFile = outputFile;
		}

		if(mode.equals("2")) // create temp copy in workdir
		{
			outputFile = AppConstants.paths.workdir + AppConstants.FILE_SEPARATOR 
				+ AppConstants.buildPath(AppConstants.paths.workdir, targetFile);
			
			if(dirPath != null)
				sourceFile = dirPath.concat(String.valueOf(targetFile));
			else
				sourceFile = targetFile;
			modified = AppConstants.prepareFile(sourceFile, outputFile, 1);
			this.targetFile = outputFile;
		}
		
		if(mode.equals("3")) // create temp copy in workdir
		{
			outputFile = AppConstants.paths.workdir + AppConstants.FILE_SEPARATOR 
				+ AppConstants.buildPath(AppConstants.paths.workdir, targetFile);
			
			if(dirPath != null)
				sourceFile = dirPath.concat(String.valueOf(targetFile));
			else
				sourceFile = targetFile;
			modified = AppConstants.prepareFile(sourceFile, outputFile, 3);
			this.targetFile = outputFile;
		}
		
		// Mode 4 records no time, since its run never reaches finishCheck.
		if(!mode.equals("4"))
		{
			File target = new File(this.targetFile);
			lastModifiedTime = target.lastModified();
		}
    	
		// check to see if the program is a Java class file
		String progBase = "";
		String progName = "";
		String[] parts = AppConstants.splitName(progFile);
		progBase = parts[0];
		{
			// Compared in lower case, so ".CLASS" also matches. Six characters are cut, so
			// "Tool.class" runs as class "Tool"; progDir is not used here.
			if(parts[1].toLowerCase().equals(".class"))
			{
				progName = progFile.substring(0, progFile.length()-6); // truncate file extension
				runDirectly = false;
			} 
			else
			{
				// Options after " /" or " -" stay separate arguments, as FileOpener.checkFile reads them.
				int cut = progFile.indexOf(" /");
				int dash = progFile.indexOf(" -");
				// Takes the earlier of the two markers. For "edit.exe -r /q", " /" is at 11 and "
				// -" at 8, so the program is "edit.exe" and options is " -r /q".
				if(cut == -1 || (dash != -1 && dash < cut)) cut = dash;
				if(cut != -1)
				{
					options = progFile.substring(cut);
					progFile = progFile.substring(0, cut);
				}
				if(progDir != null && progDir.length() > 0)
					progName = progDir.concat(String.valueOf(AppConstants.FILE_SEPARATOR)).concat(String.valueOf(progFile));
				else
					progName = progFile;
				runDirectly = true;
			}
			command = progName;
			
			// Without a change the thread never starts, the copy is deleted, and the listener
			// hears "nomodif" straight from the constructor.
			if(modified)
				start();
			else
			{
				File outFile = new File(outputFile);
				outFile.delete(); // delete copied file
				event = new ActionEvent(this, 0, "nomodif");
				if(listener != null)
					listener.actionPerformed(event);
			 }
		}
	}
	
   	public void run()
   	{
   		// Each argument is passed to the process separately, so a path containing spaces stays
   		// a single argument.
   		File progFile = new File(command);
   		
   		if(runDirectly)
		{
           	// Used only as text in the error message.
           	String commandLine = command.concat(options).concat(" ").concat(String.valueOf(this.targetFile));
           	java.util.List<String> args = new java.util.ArrayList<String>();
           	args.add(command);
           	// Splits options on whitespace, so " -r /q" adds "-r" and "/q" as two arguments.
           	for(StringTokenizer t = new StringTokenizer(options); t.hasMoreTokens(); )
           		args.add(t.nextToken());
           	args.add(String.valueOf(this.targetFile));
           	try
           	{
            	// Merging stderr into stdout and discarding it keeps the child from stalling on a
            	// full output pipe.
            	Process process = new ProcessBuilder(args).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            	try
            	{
            		// Closing stdin gives the child end of input; waitFor then blocks this thread,
            		// not the event thread, until it exits.
            		process.getOutputStream().close();
            		process.waitFor();
            	}
            	catch(Exception e2)
            	{
            		Messages.showMessage(null, true, "PRODUCT", "ERRPROC", commandLine, "ERROR");
            	}
            }
           	catch(IOException ex)
           	{
           		// A failure to start the process is reported with its exception message,
           		// separately from failures while waiting.
           		javax.swing.JOptionPane.showMessageDialog(null, ex.getMessage(), ex.getClass().getName(), JOptionPane.ERROR_MESSAGE);
           	}	
		}
		else // load Java Prog
   		{
    		String commandLine = "java ".concat(command).concat(" ").concat(String.valueOf(targetFile));
        
    		try
           	{
            	// The class name is passed to "java" as its first argument and the target as the
            	// next.
            	Process process = new ProcessBuilder("java", command, String.valueOf(targetFile)).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            	try
            	{
            		process.getOutputStream().close();
            		process.waitFor();
            	}
            	catch(Exception e2)
            	{
            		Messages.showMessage(null, true, "PRODUCT", "ERRPROC", commandLine, "ERROR");
            	}
            }
           	catch(IOException ex)
           	{
           		javax.swing.JOptionPane.showMessageDialog(null, ex.getMessage(), ex.getClass().getName(), JOptionPane.ERROR_MESSAGE);
           	}
       	}
   		
		// No watch in mode 4 or without a target or work file, so finishCheck is never called.
		if(mode.equals("4") || targetFile == null || workFile == null ) // skip check in mode 4 or without target file
			return;
		
		// The Timer fires on the event thread, first after 500 ms and then every 2000 ms, until
		// RenamePoller stops it.
		timer = new Timer(2000, poller); // timer used until renaming is allowed
		timer.setInitialDelay(500);
		timer.setDelay(2000);
		timer.start();
     }	

    public final void finishCheck()
    {
		// Called by RenamePoller after a rename test succeeded and the timer was stopped.
		File target = new File(targetFile);
    	long newModifiedTime = target.lastModified();
    	int choice = Messages.YES_OPTION;
       	
    	modified = target.exists();
    	
    	// Without a work copy (mode 1 without checkModified) or a target, only "nomodif" is sent.
    	if(outputFile != null && modified) // check only if a working copy was made and the file exists
    	{
    		modified = compareFiles();
    		
    		// An unchanged timestamp asks the user. Otherwise choice stays YES, so the outcome
    		// rests on the content compare alone.
    		if(lastModifiedTime == newModifiedTime)
    			choice = Messages.showChoice(null, true, "PRODUCT", "SMODIFDATE",  //$NON-NLS-1$
						  " ", "WARNING");  //$NON-NLS-1$
    		// "modifok" needs both differing content and no refusal from the user.
    		if(!modified || choice != Messages.YES_OPTION)
    			event = new ActionEvent(this, 0, "nomodif");
    		else
    			event = new ActionEvent(this, 0, "modifok");

    		// Identical content asks the user. Answering YES sets mode to "1", which keeps the
    		// work file from deletion below.
    		if(!modified)
    		{
    			choice = Messages.showChoice(null, true, "PRODUCT", "UPDATEBDDERROR",  //$NON-NLS-1$
						  outputFile, "WARNING");  //$NON-NLS-1$
    			if(choice == Messages.YES_OPTION)
    				mode = "1";
    			event = new ActionEvent(this, 0, "nomodif");
    		}
    		if(listener != null)
        		listener.actionPerformed(event);
    	}
    	else
    	{
    		event = new ActionEvent(this, 0, "nomodif");
    		if(listener != null)
        		listener.actionPerformed(event);
    	}
 		// The work file is kept only in mode "1", whether it started there or was switched to it
 		// above.
 		if(!mode.equals("1"))
 			target.delete(); // delete working file
    	return;
    }
    
    public final boolean compareFiles()
    {
       // True when sameContent, given the copy, the source and the mode, reports that they differ.
       return !AppConstants.sameContent(outputFile, sourceFile, mode);
    }	
}
