/*
 * Base class for callback objects handed to callers that report progress, prompt for input and
 * process items. Each hook except process and execute has a default: it does nothing, returns
 * null, returns false or returns true. A subclass therefore overrides only the hooks it needs. The
 * class is Serializable.
 */
package app.ui;

import app.common.DbException;
import app.common.DbSession;

import java.io.InputStream;
import java.io.Serializable;

public abstract class AbstractCallback
    implements Serializable
{

    public boolean canSkip()
    {
        return false;
    }

    /**
     * Returns null by default, so a subclass that never prompts yields no answer for any message.
     */
    public String prompt(String message, String header, boolean serial, ImportOptions options)
    {
        return null;
    }

    public boolean isFinished()
    {
        return false;
    }

    public void onBegin(String text)
    {
    }

    public void onStep(String text)
    {
    }

    public void onMessage(String text)
    {
    }

    public boolean shouldContinue()
    {
        return true;
    }

    public void onWarning(String text)
    {
    }

    public void onCommand(String command)
    {
    }

    public boolean complete()
    {
        return true;
    }

    public boolean validate(String v)
    {
        return true;
    }

    public boolean accept(String v, InputStream s)
    {
        return true;
    }

    /**
     * Subclasses must implement process and execute, and either may fail with DbException.
     */
    public abstract String process(String name, DbSession session, String path, String value, String extra, boolean serial, ImportOptions options)
        throws DbException;

    public abstract void execute() throws DbException;

    public PersonRecord loadRecord( boolean b)
    {
        return null;
    }

    public AbstractCallback()
    {
    }
}
