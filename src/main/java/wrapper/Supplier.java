package wrapper;

/**
 * Base of the task assignment wrappers; the supplier list shows each row's name and code.
 */
public abstract class Supplier implements Wrapper {
	public String getCode() {
		return getTaskKey();
	}
}
