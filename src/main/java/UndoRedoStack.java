import java.util.ArrayList;

public abstract class UndoRedoStack implements Undoable, Redoable, Stackable {
    public static final int CANT_UNDO = -1;
    public static final int CANT_REDO = -2;
    protected ArrayList<Object> stack;
    protected int statePointer = -1;

    public UndoRedoStack() {
        stack = new ArrayList<Object>();
    }

    // Returns the value of the stack at the given index without removing it.
    public Object getObjAt(int index) {
        return stack.get(index);
    }

    /*
     * Removes a value from the stack.
     * 
     * obj The value to remove.
     */
    public void removeFromStack(Object obj) {
        int objIndex = stack.indexOf(obj);
        if (objIndex != -1) {
            stack.remove(objIndex);
            // Keeps the pointer on the same entry after an earlier one is removed; never below 0.
            if (objIndex <= statePointer && statePointer > 0) {
                statePointer -= 1;
            }
        }
    }

    public void undo() {
        // Index 0 is the base state; otherwise applyUndo gets null and false.
        if (statePointer > 0) {
            statePointer -= 1;
            applyUndo(stack.get(statePointer), true);
        } else {
            applyUndo(null, false);
        }
    }

    public void redo() {
        // At the newest entry, applyRedo gets null and false.
        if (statePointer < (stack.size() - 1)) {
            statePointer += 1;
            applyRedo(stack.get(statePointer), true);
        } else {
            applyRedo(null, false);
        }
    }
}
