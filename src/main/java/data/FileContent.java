package data;

/**
 * BinaryData under the names some records use.
 */
public class FileContent extends BinaryData
{
	public String getFilePath()
	{
		return getTempFilename();
	}

	public java.io.InputStream getInputStream()
	{
		return getStream();
	}
}
