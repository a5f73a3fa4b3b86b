package n.model;

/**
 * Maps keys such as nodes or edges to values.
 */
public interface NodeEditorMap {

	/**
	 * Gives null for a key with no value; editing treats a node with a null editor as not
	 * editable.
	 */
	Object get(Object key);
}
