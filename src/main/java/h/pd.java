package h;

/**
 * The class ProgramListLoader finds its program list resources through (resources under h/).
 */
public class pd
{
}
