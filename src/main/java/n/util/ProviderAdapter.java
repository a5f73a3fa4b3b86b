package n.util;

/**
 * Gives a value for each key; subclasses override what they provide. The adapter itself gives false.
 */
public class ProviderAdapter {

	public ProviderAdapter() {
	}

	/**
	 * Subclasses override this; the base answers false for every key, null included.
	 */
	public boolean getBool(Object key) {
		return false;
	}
}
