package beans;

/**
 * Base of the bean facades; the contract comes with the interface each bean implements.
 */
public abstract class BeanSupport {
}
