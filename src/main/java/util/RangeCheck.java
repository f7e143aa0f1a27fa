package util;

/**
 * Argument checks shared by the colour helpers.
 */
public class RangeCheck
{
	public static void checkFraction(double value) throws IllegalArgumentException
	{
		if (value < 0 || value > 1)
			throw new IllegalArgumentException("fraction out of range 0..1: " + value);
	}
}
