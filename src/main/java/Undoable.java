/**
 * UndoRedoStack passes a null obj with false when nothing could be undone.
 */
interface Undoable {
	// Defines the method needed to be implemented to allow an Undo.
	public void applyUndo(Object obj, boolean applyUndo);
}
