/*
 * Base Swing panel for shapes on a drawing area, holding the corner arrays, hit polygon, colors,
 * popup and properties dialog that subclasses fill in. Its mouse listeners turn each event into
 * drawing-area coordinates by adding the panel's own position, then find the shape under the
 * pointer through drawingArea.getShapeAt. A left press either passes the event to the drawing area
 * while a tool is active and a grid point is highlighted, or selects the shape there and records
 * the drag start. A drag then moves drawingArea.selectedShape from that start with grid snapping,
 * and a release that changed its bounds pushes an undo step.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 The blueprint for shapes that can be placed and edited on the DrawingArea
*/

public class CustomShape extends JPanel
{
	/**
	 * Each subclass takes one of these as its name and writes it as the type attribute in getXML.
	 */
	public static final String REGULAR_POLYGON_SHAPE = "RegularPolygon";
	public static final String LINE_SHAPE = "CustomLine";
	public static final String TEXT_SHAPE = "CustomText";

	/**
	 * Corner polygon in whole pixels; setPolygonRefRelative rebuilds it offset by a given
	 * position.
	 */
	public Polygon polygonRef;
	
	public String name;
	public ShapePopupMenu rightClick;
	
	/**
	 * Corner positions in panel-local pixels, filled in by subclasses.
	 */
	public double[] xCoords;
	public double[] yCoords;

	public DrawingArea drawingArea;
	
	/**
	 * Checked by processMouseDrag, so only a shape that is still selected gets moved.
	 */
	public boolean selected = false;
	/**
	 * Subclasses draw with lineColor; select swaps in selectedColor and deselect restores
	 * origColor.
	 */
	public Color selectedColor;
	public Color origColor;
	public Color lineColor;
	
	public PropertiesDialog properties;
    
	/**
	 * Routes clicks, presses, releases, drags and moves to the process methods below; entering and
	 * leaving the panel are ignored.
	 */
	public CustomShape(DrawingArea da)
	{
		drawingArea = da;

		addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent e)
			{
				processMouseClick(e);
			}

			public void mouseEntered(MouseEvent e) {}
			public void mouseExited(MouseEvent e) {}

			public void mousePressed(MouseEvent e)
			{
				processMousePress(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				processMouseRelease(e);
			}
		});
		addMouseMotionListener(new MouseMotionListener()
		{
			public void mouseDragged(MouseEvent e)
			{
				processMouseDrag(e);
			}

			public void mouseMoved(MouseEvent e)
			{
				processMouseMove(e);
			}
		});
	}
	
	/**
	 * Does nothing here; CustomLine and CustomText override it to rebuild their geometry for the
	 * current scale.
	 */
	public void generateVertices()
	{

	}
	
	/**
	 * Each offset corner is truncated to int, so (2.7, 3.2) with offset (10, 20) becomes (12, 23).
	 */
	public void setPolygonRefRelative(int _x, int _y)
	{
		polygonRef.reset();
		for(int i = 0; i < xCoords.length; i++)
			polygonRef.addPoint((int)(xCoords[i] + _x), (int)(yCoords[i] + _y));
	}
		
	/**
	 * Makes this the drawing area's selected shape, which drags and releases act on, and repaints
	 * it in the selection color.
	 */
	public void select()
	{
		selected = true;
		lineColor = selectedColor;
		repaint();
		Geometry.window.validate();
		Geometry.window.repaint();
		drawingArea.selectedShape = this;
	}
	
	/**
	 * Restores the original color but leaves drawingArea.selectedShape set; the cleared flag is
	 * what keeps a later drag from moving it.
	 */
	public void deselect()
	{
		lineColor = origColor;
		repaint();
		selected = false;
	}
	
	public void delete()
	{
		// Removes the shape both as a child component and from drawingArea.shapes.
		drawingArea.remove(this);
		drawingArea.shapes.remove(this);
		// The snapshot is taken after removal, as addShape and a move take theirs after the
		// change, so undo returns the list that still holds this shape.
		drawingArea.undoRedo.addToStack(drawingArea.shapes);
		Geometry.window.validate();
		Geometry.window.repaint();
	}
    
	
	/**
	 * e is relative to this panel, so the panel's position is added before the lookup, and the
	 * shape found can differ from this one; a click at (5,7) on a panel at (100,40) looks at
	 * (105,47).
	 */
	public void processMouseClick(MouseEvent e)
	{
		if(e.getButton() == MouseEvent.BUTTON3)
		{
			CustomShape theShape = drawingArea.getShapeAt(getBounds().x + e.getX(), getBounds().y + e.getY());
			
			//show the appropriate menu; only polygons have one
			if(theShape != null && theShape.rightClick != null)
				theShape.rightClick.show(e.getComponent(), e.getX(), e.getY());
		}
		else if(e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2)
		{
			// A double left click opens the properties dialog of the shape under the pointer.
			CustomShape theShape = drawingArea.getShapeAt(getBounds().x + e.getX(), getBounds().y + e.getY());
			if(theShape != null)
				theShape.properties.setVisible(true);
		}
	}
	
	/**
	 * Sets the move cursor over any shape and the default one elsewhere, and with a tool active
	 * highlights the grid point nearest the pointer.
	 */
	public void processMouseMove(MouseEvent e)
	{
	    //switch to the move cursor if over a shape
	    CustomShape theShape = drawingArea.getShapeAt(getBounds().x + e.getX(), getBounds().y + e.getY());
	    if(theShape != null)
	    	drawingArea.setAllCursors(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
	    else
	    	drawingArea.setAllCursors(Cursor.getDefaultCursor());
	    
	    if(drawingArea.currentTool != null)
		    drawingArea.highlightNearestPoint(getBounds().x + e.getX(), getBounds().y + e.getY());
	}
	
	/**
	 * Moves drawingArea.selectedShape, not necessarily this panel; a drag with no selected shape
	 * deselects everything.
	 */
	public void processMouseDrag(MouseEvent e)
	{
		CustomShape theShape = drawingArea.selectedShape;
		// Points outside the drawing area's own extent are ignored, leaving the shape where it
		// last was.
		if(drawingArea.contains(e.getX() + this.getBounds().x, e.getY() + this.getBounds().y) == false)
			return;
			
		if(theShape != null && theShape.selected == true)
		{
			// The offset is measured from the press point and applied to the bounds saved at
			// press, so it does not build up; bounds x 40, a press at 50 and the pointer now at 73
			// give newX 63 before snapping.
			int oldX = drawingArea.mouseDragStartBounds.x;
			int oldY = drawingArea.mouseDragStartBounds.y;
			int mouseX = e.getX() + this.getBounds().x;
			int mouseY = e.getY() + this.getBounds().y;
			
			//dragging right is positive, dragging left is negative
			int xChange = mouseX - drawingArea.mouseDragStartX;
			int yChange = mouseY - drawingArea.mouseDragStartY;
			
			//new position, snapped to the grid
			int newX = oldX + xChange;
			int newY = oldY + yChange;
			// Each coordinate snaps on its own to the grid's nearest line; width and height stay
			// as they were.
			newX = drawingArea.grid.getNearestLine(newX);
			newY = drawingArea.grid.getNearestLine(newY);
			
			int width = theShape.getBounds().width;
			int height = theShape.getBounds().height;
			
			theShape.setBounds(newX, newY, width, height);
			Geometry.window.validate();
			Geometry.window.repaint();
		}
		else
		{
			drawingArea.deselectAll();
		}
	}
	
	public void processMouseRelease(MouseEvent e)
	{
		//when the left button is released after moving the selected shape,
		//record an undo step
		if(e.getButton() == MouseEvent.BUTTON1)
		{
			CustomShape theShape = drawingArea.selectedShape;
			if(theShape == null)
				return;
			// Comparing with the bounds saved at press means a plain click, or a drag that snaps
			// back to the same place, adds no undo step.
			if(theShape.getBounds().equals(drawingArea.mouseDragStartBounds) == false)
				drawingArea.undoRedo.addToStack(drawingArea.shapes);
		}
	}
	
	/**
	 * Handles left presses only; with a grid point highlighted and a tool active, the press
	 * belongs to drawing and goes to the drawing area instead.
	 */
	public void processMousePress(MouseEvent e)
	{
		if(e.getButton() == MouseEvent.BUTTON1)
		{
			if(drawingArea.grid.highlightPoint && drawingArea.currentTool != null)
			{
				drawingArea.processMouseClick(e);
			}
			else
			{
				// Clears any earlier selection first, so pressing on empty space leaves nothing
				// selected.
				drawingArea.deselectAll();
				CustomShape theShape = drawingArea.getShapeAt(getBounds().x + e.getX(), getBounds().y + e.getY());
				if(theShape != null)
				{
					theShape.select();
					drawingArea.mouseDragStartX = e.getX() + getBounds().x;
					drawingArea.mouseDragStartY = e.getY() + getBounds().y;
					// Copies the bounds so a later move of the shape does not change the saved
					// start.
					drawingArea.mouseDragStartBounds = new Rectangle(theShape.getBounds());
				}	
			}	
		}
	}
	
	/**
	 * Returns null here; CustomLine and CustomText override it.
	 */
	public Object clone()
	{
		return null;
	}

	/**
	 * Each overload makes an element named tagName with one value child per item, in array order;
	 * int {3, 4} under start gives start holding value 3 and value 4, and an empty array gives an
	 * element with no children.
	 */
	protected Element getNewPropertyXML(Document doc, String tagName, String[] values)
	{
		Element property = doc.createElement(tagName);
		for(String item : values)
		{
			Element val = doc.createElement("value");
			val.appendChild(doc.createTextNode(item));
			property.appendChild(val);
		}
		return property;
	}

	protected Element getNewPropertyXML(Document doc, String tagName, int[] values)
	{
		Element property = doc.createElement(tagName);
		for(int item : values)
		{
			Element val = doc.createElement("value");
			val.appendChild(doc.createTextNode(Integer.toString(item)));
			property.appendChild(val);
		}
		return property;
	}

	/**
	 * Doubles go through Double.toString, so a thickness of 2 is written as 2.0.
	 */
	protected Element getNewPropertyXML(Document doc, String tagName, double[] values)
	{
		Element property = doc.createElement(tagName);
		for(double item : values)
		{
			Element val = doc.createElement("value");
			val.appendChild(doc.createTextNode(Double.toString(item)));
			property.appendChild(val);
		}
		return property;
	}
}
