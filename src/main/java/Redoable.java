/**
 * UndoRedoStack passes a null state with false when nothing could be redone.
 */
interface Redoable {
	void applyRedo(Object nextState, boolean canRedo);
}
