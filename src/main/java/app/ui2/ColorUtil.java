/*
 * Derives colours from RGB components. darken scales each component toward 0 and lighten moves it
 * toward 255. blend mixes two colours by a coefficient. brightness averages the strongest and
 * weakest component, and the contrast helpers use that value to choose between darkening and
 * lightening. The Color overloads unpack components and delegate to the int versions, and each
 * amount is first passed to RangeCheck.checkFraction.
 */
package app.ui2;

import java.awt.Color;

import util.RangeCheck;

/**
 * Color conversion utility class
 */
public class ColorUtil{
	public static Color darken(int r, int g, int b, double amount) throws IllegalArgumentException{
		RangeCheck.checkFraction(amount);
		// Each component is multiplied by (1 - amount) and truncated: (200,100,50) with 0.25 gives
		// (150,75,37).
		return new Color(Math.max((int)(r * (1 - amount)), 0),
				Math.max((int)(g * (1 - amount)), 0),
				Math.max((int)(b * (1 - amount)), 0));
	}
	
	public static Color darken(Color c, double amount) throws IllegalArgumentException{
		RangeCheck.checkFraction(amount);	
		return darken(c.getRed(), c.getGreen(), c.getBlue(), amount);
	}
	
	public static Color lighten(int r, int g, int b, double amount) throws IllegalArgumentException{
		RangeCheck.checkFraction(amount);
		// Each component moves toward 255 by amount of its gap: (200,100,50) with 0.5 gives
		// (227,177,152).
		return new Color(r + (int)((255 - r) * amount),
				         g + (int)((255 - g) * amount),
				         b + (int)((255 - b) * amount));	 		
	}
	
	public static Color lighten(Color c, double amount) throws IllegalArgumentException{
		RangeCheck.checkFraction(amount);
		return lighten(c.getRed(), c.getGreen(), c.getBlue(), amount);
	}
    
	public static Color blend(Color c1, Color c2, double coeff) throws IllegalArgumentException {
		
		RangeCheck.checkFraction(coeff);

		int r1, g1, b1;
		int r2, g2, b2;
		
		r1 = c1.getRed(); g1 = c1.getGreen(); b1 = c1.getBlue();
		r2 = c2.getRed(); g2 = c2.getGreen(); b2 = c2.getBlue();
		int r,g,b;
		// In both branches each component is c2 plus (c1 - c2) times (1 - coeff), truncated toward
		// c2. Coeff 0 yields c1 and 1 yields c2. For red 200 and 100 at 0.25 the result is 175.
		if(r1 > r2)
			r = r2 + ((int)((r1 - r2) * (1 - coeff)));
		else
			r = r2 - ((int)((r2 - r1) * (1 - coeff)));
		
		if(g1 > r2)
			g = g2 + ((int)((g1 - g2) * (1 - coeff)));
		else
			g = g2 - ((int)((g2 - g1) * (1 - coeff)));
		
		if(b1 > b2)
			b = b2 + ((int)((b1 - b2) * (1 - coeff)));		
		else
		    b = b2 - ((int)((b2 - b1) * (1 - coeff)));				

		return new Color(r, g, b);		
    }
    /**
     * The brightness() function computes the average intensity of a pixel, based on the average of the largest and smallest    
     * color component  [a value between the darkest colors (0.0) to the brightest colors (1.0)]
     * @param color
     * @return color brightness
     */	    
    public static double brightness(Color color) {
    	if (color == null) 
    		return 0;
    	double 
    	    r = color.getRed(), 
    	    g = color.getGreen(), 
    	    b = color.getBlue();
    	
    	// Midpoint of the largest and smallest component, scaled to 0..1: (255,128,0) gives 0.5.
    	return (Math.max(r, Math.max(g, b)) / 255) / 2 + 
    	(Math.min(r, Math.min(g, b)) / 255) / 2; 
    }
    
    public static Color contrastForeground(Color color) {
    	if (color == null) 
    		return null;
    	// Very bright colours are darkened by 10%, so white becomes (229,229,229). All others are
    	// lightened by 60%.
    	if (brightness(color) >= 0.9) {
    		return darken(color, 0.10);
    	} else {
    		if (brightness(color) <= 0.2) {
    			return lighten(color, 0.60);
    		} else {
    			return lighten(color, 0.60);
    		}
    	}
    }
    
    public static Color contrastBorder(Color color) {
    	if (color == null) 
    		return null;
    	// Colours at 0.9 or above and those between 0.2 and 0.9 darken by 25%. Dark ones lighten
    	// by 20%, so black becomes (51,51,51).
    	if (brightness(color) >= 0.9) {
    		return darken(color, 0.25);
    	} else {
    		if (brightness(color) <= 0.2) {
    			return lighten(color, 0.20);
    		} else {
    			return darken(color, 0.25);
    		}
    	}
    }
}
