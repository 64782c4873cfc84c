/**
 * The change arrives as an untyped Object together with a direction flag.
 */
interface Redoable {
	void applyRedo(Object undo, boolean oppositeOfUndo);
}
