/**
 * UndoRedoStack passes a null state with false when nothing could be undone.
 */
interface Undoable {
	// Defines the method needed to be implemented to allow an Undo.
	public void applyUndo(Object prevState, boolean canUndo);
}
