package linkdb;

/**
 * Base of the link facades.
 */
public abstract class LinkDatabase implements LinkAccess {
}
