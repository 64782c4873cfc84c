/**
 * Each implementer decides what kind of object it accepts.
 */
interface Stackable {
	/*
	 * Interface: Stackable
	 * Desc: gives ability for classes using interface to add commands to undo and redo stacks
	 */
	void addToStack(Object input);
}
