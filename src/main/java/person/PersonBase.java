package person;

/**
 * Base of the person name services.
 */
public abstract class PersonBase implements PersonAccessor {
}
