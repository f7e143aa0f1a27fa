package eb;

/**
 * Which of a pair of buttons was pressed.
 */
public enum ButtonKind
{
	PRIMARY, SECONDARY
}
