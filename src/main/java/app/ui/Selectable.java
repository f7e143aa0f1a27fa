package app.ui;

/**
 * The Selectable interface should be implemented by<br>
 * components requiring selecting a part of their text
 */

public interface Selectable {
	
	public String getValue();
	
	/**
	 * canSelect and setSelection take the same start and end pair.
	 */
	public boolean canSelect(int start, int end);

	public void setSelection(int start, int end);

}
