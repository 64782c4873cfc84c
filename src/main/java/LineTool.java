/*
 * Line-drawing tool that waits for two points, then adds a CustomLine to the drawing and selects
 * itself again for the next line.
 */
import java.awt.Cursor;

import javax.swing.JMenuItem;

public class LineTool extends DrawingTool {
	public LineTool (DrawingArea da, JMenuItem menuItemRef) {
		super (da, menuItemRef);
	}
	
	@Override
	public void maybeDeselect () {
		if (points.size() >= 2) {
			deselect (true);
		}
	}
	
	@Override
	public void deselect (boolean exec) {
		drawingAreaRef.currentTool = null;
		if (exec) {	
			// Built before points.clear() below, since it reads the first two collected points.
			CustomLine theLine = new CustomLine (points.get(0), points.get(1), 2.0, Geometry.drawingArea);
			drawingAreaRef.addShape(theLine);
		}
		drawingAreaRef.grid.highlightPoint = false;
		drawingAreaRef.repaint();
		points.clear();
		drawingAreaRef.grid.fixedHLX.clear();
		drawingAreaRef.grid.fixedHLY.clear();
		selected = false;
		drawingAreaRef.setAllCursors(Cursor.getDefaultCursor());
		menuItemRef.setSelected(false);
		// After a finished line the tool selects itself again so another line can be drawn; with
		// exec false it stays off.
		if (exec) {
			select ();
		}
	}
}
