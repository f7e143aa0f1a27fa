package data;

/**
 * Trace setting a cursor copies from its connection's configuration.
 */
public class TraceConfig
{
	public static Object traceSetting;
}
