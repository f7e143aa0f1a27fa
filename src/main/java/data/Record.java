package data;

/**
 * A row a cursor fetches; every record is one.
 */
public interface Record
{
}
