/*
 * Drawing mode tied to a menu item: while selected it is the drawing area's currentTool, and each
 * snapped point it receives is stored and also appended to the grid's fixedHLX and fixedHLY lists,
 * after which maybeDeselect, empty here, runs. Deselecting clears the points and currentTool.
 */
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;

public class DrawingTool implements ActionListener{
	
	public ArrayList<Point> points;
	public DrawingArea drawingAreaRef;
	public JMenuItem menuItemRef;
	public boolean selected = false;
	
	public DrawingTool(DrawingArea da, JMenuItem menuItemRef) {
		drawingAreaRef = da;
		this.menuItemRef = menuItemRef;
		points = new ArrayList<Point>();
	}
	
	public void addPoint(Point point) {
		points.add(point);
		drawingAreaRef.grid.fixedHLX.add(point.x);
		drawingAreaRef.grid.fixedHLY.add(point.y);
		maybeDeselect();
	}
	
	public void maybeDeselect() {
		
	}
	
	public void deselect(boolean exec) {
		drawingAreaRef.currentTool = null;
		points.clear();
		selected = false;
	}
	
	public void select() {
		selected = true;
		drawingAreaRef.currentTool = this;
		menuItemRef.setSelected(true);
	}
	
	public void toggle() {
		if(selected) deselect(false);
		else select();
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		for(DrawingTool tool: Geometry.drawingTools) {
			// The other tools are deselected first, so the toggle that follows sets this tool's
			// state on its own.
			if(!tool.menuItemRef.equals(evt.getSource())) tool.deselect(false);
		}
		toggle();
		Geometry.window.repaint();
	}
	
}
