import java.awt.Cursor;
import java.awt.Font;

import javax.swing.JMenuItem;

public class TextTool extends DrawingTool {
	public TextTool(DrawingArea da, JMenuItem menuItemRef) {
		super(da, menuItemRef);
	}
	public void maybeDeselect() {
		/*
		  Description: 
		  
		  This function deselects the "Draw Text" tool once a point has been placed
		 */
		if (points.size() == 1) {
			// A single placed point is enough for a text anchor.
			deselect(true);
		}
	}
	public void deselect(boolean exec) {
		/*
		  Description: 
		  
		  This function deselects the "Draw Text" tool
		 */
		drawingAreaRef.currentTool = null;
		if (exec) {
			// points.get(0) must be read here, before points.clear() below.
			CustomText text = new CustomText("Text", points.get(0), new Font("Times New Roman", Font.BOLD, 56), Geometry.drawingArea);
			text.properties.setVisible(true);
		}
		
		drawingAreaRef.grid.highlightPoint = false;
		points.clear();
		drawingAreaRef.grid.fixedHLX.clear();
		drawingAreaRef.grid.fixedHLY.clear();
		drawingAreaRef.repaint();
		selected = false;
		drawingAreaRef.setAllCursors(Cursor.getDefaultCursor());
		menuItemRef.setSelected(false);
		if (exec) {
			// Re-selecting the tool after placing text keeps it active for the next text.
			select();
		}
	}
}
