package data;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;

/**
 * The value of a BLOB column, held in a file: its content is written from the file and retrieved
 * into it. Without a path given, a new temporary file serves.
 */
public class BinaryData implements Cloneable, Serializable
{
	private String path;

	public BinaryData()
	{
	}

	public BinaryData(String path)
	{
		this.path = path;
	}

	public String getTempFilename()
	{
		try
		{
			if (path == null)
				path = File.createTempFile("blob", null).getPath();
			return path;
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public InputStream getStream()
	{
		try
		{
			return new FileInputStream(getTempFilename());
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public int getLength()
	{
		return (int) new File(getTempFilename()).length();
	}

	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Two values are equal when they hold the same file. */
	public boolean equals(Object other)
	{
		return other instanceof BinaryData && java.util.Objects.equals(path, ((BinaryData) other).path);
	}

	public int hashCode()
	{
		return java.util.Objects.hashCode(path);
	}
}
