/*
 * Checks ColorUtil's darken, lighten, blend, brightness and contrast helpers on fixed colours.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class ColorUtilTest
{
	@Test
	void colourHelpers()
	{
		// Darkening by 0.25 keeps 75% of each channel: 200 becomes 150 and 100 becomes 75.
		assertEquals(new Color(150, 75, 0), ColorUtil.darken(new Color(200, 100, 0), 0.25));
		// Each channel moves halfway to 255 and is truncated: 100 becomes 177 and 0 becomes 127.
		assertEquals(new Color(177, 255, 127), ColorUtil.lighten(100, 255, 0, 0.5));
		// Three parts of the first colour and one part of the second: 200 and 100 give 175, 200
		// and 0 give 150, 0 and 100 give 25.
		assertEquals(new Color(175, 150, 25), ColorUtil.blend(new Color(200, 200, 0), new Color(100, 0, 100), 0.25));
		assertEquals(0.5, ColorUtil.brightness(Color.red));
		assertEquals(ColorUtil.darken(Color.white, 0.10), ColorUtil.contrastForeground(Color.white));
		assertEquals(ColorUtil.lighten(Color.black, 0.20), ColorUtil.contrastBorder(Color.black));
		assertEquals(ColorUtil.darken(Color.gray, 0.25), ColorUtil.contrastBorder(Color.gray));
		// A factor above 1 is refused.
		assertThrows(IllegalArgumentException.class, () -> ColorUtil.lighten(Color.red, 1.5));
	}
}
