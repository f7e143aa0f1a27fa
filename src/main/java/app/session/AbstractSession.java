package app.session;

/**
 * Base of the department user services.
 */
public abstract class AbstractSession implements Session {
}
