package bean;

/**
 * Base of the access beans.
 */
public abstract class BaseSession implements Transactional {
}
