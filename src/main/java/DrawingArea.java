/*
 * Hosts the drawing: a panel whose child components are the shapes plus a Grid kept as the last
 * child, with the shapes list mirroring those shape children. Mouse movement snaps the pointer to
 * a nearby grid point or regular-polygon vertex, and a left click hands that point to the active
 * DrawingTool. Ctrl with the wheel rescales the grid and shapes, and Delete removes the selected
 * shape. Each addShape pushes cloned copies of the list onto an undo/redo stack capped at 100
 * states, and undo and redo rebuild the children from clones. The same list is written to and read
 * from XML and painted into a PNG.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DrawingArea extends JPanel{
	/**
	 * Kept in step with the shape components on the panel; addShape, applyUndo and applyRedo
	 * change both together.
	 */
	public ArrayList<CustomShape> shapes; //list of shapes to draw
	public CustomShape selectedShape; //the currently selected shape
	public int scale; //the number of pixels in one segment of the grid
	/**
	 * The scale given to the constructor; the wheel zoom computes each new scale from it times
	 * scaleTracker, so rounding does not build up across wheel steps.
	 */
	private int initScale;
	public double scaleTracker = 1;//amount of increase or decrease from original scale
	public Grid grid;
	public DrawingTool currentTool;
	public Color drawColor = Color.black;
	public Color selectColor = Color.magenta;
	public static int LINE_TOOL=1, POLYGON_TOOL=2;
	public UndoRedoStack undoRedo;
	public int mouseDragStartX = 0;
	public int mouseDragStartY = 0;
	public Rectangle mouseDragStartBounds;
	public File openFile = null;
	public AffineTransform scaleFactor = new AffineTransform();
	/**
	 * colorNames[i] is the label for colors[i], so the two arrays must keep the same length and
	 * order.
	 */
	public static String[] colorNames = {"Black","Blue","Red","Green","Magenta"};
	public static Color[] colors = {Color.black, Color.blue, Color.red, Color.green, Color.magenta};
	
	public DrawingArea(int _scale) {
		scale = _scale;
		// Scaling by 1 leaves the transform as the identity.
		scaleFactor.scale(1, 1);
		initScale = _scale;
		setBackground(Color.WHITE);
		setOpaque(true);
		setLayout(null);
		setBounds(0, 0, Geometry.contentWidth, Geometry.contentHeight);
		setFocusable(true);
		requestFocusInWindow();
		shapes = new ArrayList<CustomShape>();
		selectedShape = null;
		// Stack entries are lists of cloned shapes, and statePointer marks the entry that matches
		// the drawing; undo and redo replace the whole drawing with a stored list rather than
		// reversing single edits.
		undoRedo = new UndoRedoStack() {

			@Override
			public void applyUndo(Object prevState, boolean canUndo) {
				// When canUndo is false the drawing is left untouched and only a system beep is
				// given.
				if(!canUndo) {
					Toolkit.getDefaultToolkit().beep();
					return;
				}
				ArrayList<CustomShape> shapeList= (ArrayList<CustomShape>) prevState;
				shapes = new ArrayList<CustomShape>();
				// removeAll drops the grid as well as every shape, so the grid is added back first
				// and each shape is then slotted in before it.
				removeAll();
				add(grid);
				for (CustomShape shape : shapeList) {
					// A copy goes on the drawing, so later edits leave the stored state as it is.
					shape = (CustomShape) shape.clone();
					shapes.add(shape);
					// Removing and re-adding the grid keeps it as the last child, which Swing
					// paints beneath the earlier children, so shapes stay drawn over the grid
					// lines.
					remove(grid);
					add(shape);
					add(grid);
				}
				// Refreshes the enabled state of the Undo and Redo menu items from the pointer the
				// stack now holds.
				updateUndoRedo(statePointer, stack);
				Geometry.window.validate();
				Geometry.window.repaint();
			}
			@Override
			public void applyRedo(Object nextState, boolean canRedo) {
				if(!canRedo) {
					Toolkit.getDefaultToolkit().beep();
					return;
				}
				ArrayList<CustomShape> shapeList= (ArrayList<CustomShape>) nextState;
				shapes = new ArrayList<CustomShape>();
				removeAll();
				add(grid);
				for (CustomShape shape : shapeList) {
					shape = (CustomShape) shape.clone();
					shapes.add(shape);
					remove(grid);
					add(shape);
					add(grid);
				}
				updateUndoRedo(statePointer, stack);
				Geometry.window.validate();
				Geometry.window.repaint();
			}

			@Override
			public void addToStack(Object obj) {
				// Drops every state after statePointer, so a new edit made after undoing discards
				// the redo history; the loop re-reads the size on each pass. Example: 5 states
				// with pointer 2 leaves 3.
				for(int i = stack.size()-1; i>statePointer; i=stack.size()-1) {
					stack.remove(i);
				}
				// Callers here pass the live shapes list, so it is copied shape by shape; storing
				// it directly would let later edits rewrite this state.
				ArrayList<CustomShape> newShapes = new ArrayList<CustomShape>();
				for(CustomShape s: (ArrayList<CustomShape>)obj) {
					newShapes.add((CustomShape) s.clone());
				}
				// Once 100 states are held, the oldest one is dropped to make room for the new one.
				if(stack.size() >= 100) {
					stack.remove(0);
					// The pointer moves down with the removed entry so it still marks the same
					// state. Example: 100 states with pointer 99 become 99 with pointer 98, and
					// the new state lands at index 99 again.
					statePointer--;
				}
				stack.add(newShapes);
				statePointer++;
				updateUndoRedo(statePointer, stack);
			}
			
		};
		// Records the starting, empty drawing as the first state. Geometry.undo and Geometry.redo
		// must already exist here, since updateUndoRedo enables or disables them.
		undoRedo.addToStack(shapes);
		this.addMouseListener(new MouseListener() //this mouse listener is for the drawing area to handle mouse clicks and mouse point checking
		{
			public void mouseClicked(MouseEvent e) //called when mouse is clicked
			{
				processMouseClick(e);
			}
			public void mouseEntered(MouseEvent e) { 
				
			}
			public void mouseExited(MouseEvent e) { 
				
			}
			public void mousePressed(MouseEvent e) { 
				
			}
			// Any release on the panel clears the selection of every shape.
			public void mouseReleased(MouseEvent e) {//called when mouse is released after dragging
				deselectAll();
			}
		});
		this.addMouseMotionListener(new MouseMotionListener() {
			
			@Override
			public void mouseDragged(MouseEvent e) {
				
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				//find nearest snap point to draw a line to. 
				if(currentTool!=null) {
					// The event coordinates minus the panel's bounds position are passed on; while
					// no tool is active, no snap point is looked for.
					highlightNearestPoint(e.getX()-DrawingArea.this.getBounds().x,
							e.getY()-DrawingArea.this.getBounds().y);
				}
			}
			
		});
		
		this.addMouseWheelListener(new MouseWheelListener() {

			@Override
			public void mouseWheelMoved(MouseWheelEvent evt) {
				// Only Ctrl+wheel zooms. A positive rotation zooms out and a negative one zooms
				// in, each notch moving scaleTracker by 0.1 within about 0.1 to 10, and the new
				// scale is initScale times scaleTracker, rounded. Example: initScale 40 and
				// scaleTracker 1.0 zooming out give 0.9 and a scale of 36, so a grid spacing of
				// 18.
				if(evt.isControlDown()) {
					if(evt.getWheelRotation() > 0) {
						if(scaleTracker >= 0.2) {
							scaleTracker -= 0.1;
						}
						scaleFactor.scale(0.9, 0.9);
						setScale((int) Math.round(initScale * scaleTracker));
						DrawingArea.this.validate();
						DrawingArea.this.repaint();
						Geometry.window.repaint();
					}
					else if(evt.getWheelRotation() < 0) {
						if(scaleTracker < 10) {
							scaleTracker += 0.1;
						}
						scaleFactor.scale(1.1, 1.1);
						setScale((int) Math.round(initScale * scaleTracker));
						DrawingArea.this.validate();
						DrawingArea.this.repaint();
						Geometry.window.repaint();
					}
				}
			}
			
		});
		// WHEN_IN_FOCUSED_WINDOW lets the Delete key act whenever the window has focus, even if
		// this panel does not.
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("DELETE"), "deleteShape");
		Action deleteAction = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				// Does nothing when no shape is selected.
				if(selectedShape!=null) {
					selectedShape.delete();
				}
			}
		};
		this.getActionMap().put("deleteShape", deleteAction);
		grid = new Grid(0,0,Geometry.contentWidth, Geometry.contentHeight, scale/2); //create the grid with half the drawing scale as its line spacing
		this.add(grid);
	}
	
	/**
	 * Undo is enabled when an earlier state exists (pointer above 0) and redo when a later one
	 * does. Example: 3 states with pointer 1 enable both; pointer 2 enables only undo.
	 */
	public void updateUndoRedo(int statePointer, ArrayList<Object> stack) {
		if(statePointer>0) Geometry.undo.setEnabled(true);
		else Geometry.undo.setEnabled(false);
		if(statePointer<stack.size()-1) Geometry.redo.setEnabled(true);
		else Geometry.redo.setEnabled(false);
	}
	
	public void processMouseClick(MouseEvent e) { //handle mouse click on drawing area which may have shapes under it
		// A left click first clears the selection, then hands the highlighted snap point to the
		// tool, if one is highlighted and a tool is active.
		if(e.getButton()==MouseEvent.BUTTON1) {
			deselectAll();
			if(grid.highlightPoint) {
				if(currentTool!=null) currentTool.addPoint(new Point(grid.highlightX,grid.highlightY));
			}
		}
		if(e.getButton()==MouseEvent.BUTTON3) {
			
		}
	}
	
	/**
	 * Snaps to the nearest grid intersection when the pointer is within 15 pixels of it on both
	 * axes, setting the grid's highlight and a crosshair on the panel and every shape. Example:
	 * with the nearest lines at x 100 and y 100, a pointer at (112, 90) matches and one at (116,
	 * 90) does not.
	 */
	public void highlightNearestPoint(int mouseX, int mouseY) {//find nearest snap point to draw a line to. 
		int gridX = grid.getNearestLine(mouseX);
		int gridY = grid.getNearestLine(mouseY);
		int adjust = 15;
		boolean xMatch = (mouseX <= gridX + adjust && mouseX >= gridX - adjust);
		boolean yMatch = (mouseY <= gridY + adjust && mouseY >= gridY - adjust);
		if(xMatch&&yMatch) {
			grid.highlightPoint = true;
			grid.highlightX = gridX;
			grid.highlightY = gridY;
			setAllCursors(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		}
		else {
			grid.highlightPoint = false;
			setAllCursors(Cursor.getDefaultCursor());
		}
		// With vertex snapping on, a regular-polygon vertex within the same 15-pixel box takes
		// over from the grid point and ends the search.
		if(grid.snapToVertices) {//also check whether a polygon vertex should be highlighted
			for(CustomShape s: shapes) {
				if(s.name.matches(CustomShape.REGULAR_POLYGON_SHAPE)) {
					//the first vertex within range is highlighted
					s.setPolygonRefRelative(s.getBounds().x, s.getBounds().y);
					for (int i = 0; i < s.polygonRef.npoints; i++) {
						int xCoord = s.polygonRef.xpoints[i];
						int yCoord = s.polygonRef.ypoints[i];
						boolean xMatch2 = (mouseX <= xCoord + adjust && mouseX >= xCoord - adjust);
						boolean yMatch2 = (mouseY <= yCoord + adjust && mouseY >= yCoord - adjust);
						if(xMatch2&&yMatch2) {
							grid.highlightPoint = true;
							grid.highlightX = xCoord;
							grid.highlightY = yCoord;
							setAllCursors(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
							grid.repaint();
							return;
						}
						else {
							// A vertex that misses leaves a grid match highlighted, but otherwise
							// clears the highlight.
							if(xMatch&&yMatch) {
								
							}
							else {
								grid.highlightPoint = false;
								setAllCursors(Cursor.getDefaultCursor());
							}
						}
					}
				}
			}
		}
		grid.repaint();
	}
	
	/**
	 * Tests each shape's polygonRef after placing it at the shape's bounds position; when several
	 * contain the point, the last one in list order is returned, and null when none does.
	 */
	public CustomShape getShapeAt(int _x, int _y){
		CustomShape shapeRef = null;
		for(int i = 0; i<shapes.size(); i++) {
			CustomShape theShape = shapes.get(i);
			int theShapeX = theShape.getBounds().x;
			int theShapeY = theShape.getBounds().y;
			theShape.setPolygonRefRelative(theShapeX,theShapeY);
			if(theShape.polygonRef.contains(_x,_y)) {
				shapeRef = theShape;
			}
		}
		return shapeRef;
	}
	/**
	 * Same test as getShapeAt, but returns every containing shape in list order, or an empty list.
	 */
	public ArrayList<CustomShape> getAllShapesAt(int _x, int _y){
		ArrayList<CustomShape> shapeRef = new ArrayList<CustomShape>();
		for(int i = 0; i<shapes.size(); i++) {
			CustomShape theShape = shapes.get(i);	
			int theShapeX = theShape.getBounds().x;
			int theShapeY = theShape.getBounds().y;
			theShape.setPolygonRefRelative(theShapeX,theShapeY);
			if(theShape.polygonRef.contains(_x,_y)) {
				shapeRef.add(theShape);
			}
		}
		return shapeRef;
	}
	public void setAllCursors(Cursor cursor) {
		for(int i = 0; i<shapes.size(); i++) {
			shapes.get(i).setCursor(cursor);
		}
		this.setCursor(cursor);
	}
	/**
	 * selectedShape is cleared even when there are no shapes.
	 */
	public void deselectAll() {
		for(int i = 0; i<shapes.size(); i++) {
			shapes.get(i).deselect();
			Geometry.window.validate();
			Geometry.window.repaint();
		}
		selectedShape = null;
	}
	
	/**
	 * Each added shape becomes its own undo step, since the whole list is pushed after the add.
	 */
	public void addShape(CustomShape shape) {
		shapes.add(shape);
		undoRedo.addToStack(shapes);
		// Keeps the grid as the last child, as in applyUndo.
		remove(grid);
		add(shape);
		add(grid);
	}
	/**
	 * The grid spacing is half the scale by integer division, so a scale of 35 gives 17;
	 * generateVertices is then called for each shape.
	 */
	public void setScale(int newScale) {
		scale = newScale;
		grid.scale = newScale/2;
		for(CustomShape s: shapes) {
			s.generateVertices();
		}
		grid.validate();
		grid.repaint();
		Geometry.window.validate();
		Geometry.window.repaint();
	}
	
	/**
	 * Writes a shapes root holding numOfShapes and one element per shape from that shape's getXML.
	 * A shape whose name matches none of the three kinds adds no element, though numOfShapes still
	 * counts it. With format true the output is indented by four spaces.
	 */
	public void exportToXML(File selectedFile, boolean format) throws ParserConfigurationException, TransformerException {
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		Document doc = docBuilder.newDocument();
		Element root = doc.createElement("shapes");
		doc.appendChild(root);
		
		Element numOfShapes = doc.createElement("numOfShapes");
		numOfShapes.appendChild(doc.createTextNode(Integer.toString(shapes.size())));
		root.appendChild(numOfShapes);
		for(CustomShape theShape:shapes) {
			if(theShape.name.matches(CustomShape.REGULAR_POLYGON_SHAPE)) {
				RegularPolygon rP = (RegularPolygon) theShape;
				root.appendChild(rP.getXML(doc));
				
			}
			else if (theShape.name == CustomShape.LINE_SHAPE) {
				CustomLine line = (CustomLine) theShape;
				root.appendChild(line.getXML(doc));
			}
			else if (theShape.name == CustomShape.TEXT_SHAPE) {
				CustomText text = (CustomText) theShape;
				root.appendChild(text.getXML(doc));
			}
		}
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		if(format) {
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// The indent width is set with the Apache Xalan output property, which the JDK's
			// default transformer honours.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
		}
		
		DOMSource source = new DOMSource(doc);
		StreamResult result = new StreamResult(selectedFile);
		
		transformer.transform(source, result);
		Geometry.window.validate();
		Geometry.window.repaint();
	}
	
	/**
	 * Adds the file's shapes to those already on the drawing; nothing is cleared first. Fields are
	 * read by child position, not by name, so the order written by getXML must be kept. A parse or
	 * number error stops the load partway, leaving the earlier shapes added and openFile
	 * unchanged.
	 */
	public void loadFromXML(File source) throws SAXException, IOException, ParserConfigurationException {
		
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		//reject DOCTYPE declarations so external entities are never resolved
		dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
		Document doc = dBuilder.parse(source);
		// normalize merges adjacent text nodes, so each value is a single text child.
		doc.getDocumentElement().normalize();
		// An indented file holds whitespace between the elements. It is dropped so that the
		// children below are read at their positions; a value of only spaces is its element's one
		// child and stays.
		NodeList elements = doc.getElementsByTagName("*");
		for(int i = 0; i < elements.getLength(); i++) {
			Node parent = elements.item(i);
			for(Node child = parent.getFirstChild(), next; child != null; child = next) {
				next = child.getNextSibling();
				if(child.getNodeType() == Node.TEXT_NODE && parent.getChildNodes().getLength() > 1 && child.getTextContent().trim().isEmpty())
					parent.removeChild(child);
			}
		}
		NodeList nList = doc.getElementsByTagName("shape");
		for(int i = 0;i<nList.getLength(); i++) {
			Element node = (Element) nList.item(i);
			if(node.getAttribute("type").matches(CustomShape.REGULAR_POLYGON_SHAPE)) {
				//first get the sides and radius
				int sides = Integer.parseInt(node.getChildNodes().item(0).getFirstChild().getTextContent());
				double radius = Double.parseDouble(node.getChildNodes().item(1).getFirstChild().getTextContent());
				double rotation = Double.parseDouble(node.getChildNodes().item(2).getFirstChild().getTextContent());
				Element colorNode = (Element) node.getChildNodes().item(3);
				// new Color rejects parts outside 0 to 255 with an IllegalArgumentException.
				Color lineColor = new Color(Integer.parseInt(colorNode.getChildNodes().item(0).getTextContent()),
						Integer.parseInt(colorNode.getChildNodes().item(1).getTextContent()),
						Integer.parseInt(colorNode.getChildNodes().item(2).getTextContent()));
				int lineWidth = Integer.parseInt(node.getChildNodes().item(4).getFirstChild().getTextContent());
				Element bounds = (Element) node.getChildNodes().item(5);
				int boundsX = Integer.parseInt(bounds.getChildNodes().item(0).getTextContent());
				int boundsY = Integer.parseInt(bounds.getChildNodes().item(1).getTextContent());
				int boundsWidth = Integer.parseInt(bounds.getChildNodes().item(2).getTextContent());
				int boundsHeight = Integer.parseInt(bounds.getChildNodes().item(3).getTextContent());
				// The shape is built at the origin, then placed by setBounds with the stored
				// bounds.
				RegularPolygon recreatedShape = new RegularPolygon(sides, radius, rotation, new Point(0,0), lineWidth, this);
				
				recreatedShape.lineColor = lineColor;
				recreatedShape.origColor = lineColor;
				recreatedShape.setBounds(boundsX,boundsY,boundsWidth,boundsHeight);
				addShape(recreatedShape);
			}
			else if(node.getAttribute("type").matches(CustomShape.LINE_SHAPE)){
				// A point element holds x as its first child and y as its last.
				Point start = new Point(Integer.parseInt(node.getChildNodes().item(0).getFirstChild().getTextContent()),
						Integer.parseInt(node.getChildNodes().item(0).getLastChild().getTextContent()));
				Point end = new Point(Integer.parseInt(node.getChildNodes().item(1).getFirstChild().getTextContent()),
						Integer.parseInt(node.getChildNodes().item(1).getLastChild().getTextContent()));
				Element colorNode = (Element) node.getChildNodes().item(2);
				Color lineColor = new Color(Integer.parseInt(colorNode.getChildNodes().item(0).getTextContent()),
						Integer.parseInt(colorNode.getChildNodes().item(1).getTextContent()),
						Integer.parseInt(colorNode.getChildNodes().item(2).getTextContent()));
				double thickness = Double.parseDouble(node.getChildNodes().item(3).getFirstChild().getTextContent());
				Element bounds = (Element) node.getChildNodes().item(4);
				int boundsX = Integer.parseInt(bounds.getChildNodes().item(0).getTextContent());
				int boundsY = Integer.parseInt(bounds.getChildNodes().item(1).getTextContent());
				int boundsWidth = Integer.parseInt(bounds.getChildNodes().item(2).getTextContent());
				int boundsHeight = Integer.parseInt(bounds.getChildNodes().item(3).getTextContent());
				CustomLine recreatedShape = new CustomLine(start,end,thickness,this);
				
				recreatedShape.lineColor = lineColor;
				recreatedShape.origColor = lineColor;
				recreatedShape.setBounds(boundsX,boundsY,boundsWidth,boundsHeight);
				addShape(recreatedShape);
			}
			else if(node.getAttribute("type").matches(CustomShape.TEXT_SHAPE)) {
				// Child order for text: text, color, font name, size, style, bounds. Font takes
				// the style before the size, the reverse of the file order.
				String text = node.getChildNodes().item(0).getFirstChild().getTextContent();
				Element colorNode = (Element) node.getChildNodes().item(1);
				Color lineColor = new Color(Integer.parseInt(colorNode.getChildNodes().item(0).getTextContent()),
						Integer.parseInt(colorNode.getChildNodes().item(1).getTextContent()),
						Integer.parseInt(colorNode.getChildNodes().item(2).getTextContent()));
				String fontName = node.getChildNodes().item(2).getFirstChild().getTextContent();
				int fontSize = Integer.parseInt(node.getChildNodes().item(3).getFirstChild().getTextContent());
				int fontStyle = Integer.parseInt(node.getChildNodes().item(4).getFirstChild().getTextContent());
				Font textFont = new Font(fontName,fontStyle,fontSize);
				Element bounds = (Element) node.getChildNodes().item(5);
				int boundsX = Integer.parseInt(bounds.getChildNodes().item(0).getTextContent());
				int boundsY = Integer.parseInt(bounds.getChildNodes().item(1).getTextContent());
				int boundsWidth = Integer.parseInt(bounds.getChildNodes().item(2).getTextContent());
				int boundsHeight = Integer.parseInt(bounds.getChildNodes().item(3).getTextContent());
				CustomText recreatedShape = new CustomText(text, new Point(0,0), textFont, this);
				
				recreatedShape.lineColor = lineColor;
				recreatedShape.origColor = lineColor;
				recreatedShape.setBounds(boundsX,boundsY,boundsWidth,boundsHeight);
				addShape(recreatedShape);
			}
			// The window is revalidated after each shape element, including ones whose type
			// matches none of the three kinds.
			Geometry.window.validate();
			Geometry.window.repaint();
		}
		// Reached only when every shape was read.
		setOpenFile(source);
	}
	/**
	 * f must not be null, as its name is put in the window title.
	 */
	public void setOpenFile(File f) {
		openFile = f;
		Geometry.window.setTitle("Geometry - "+openFile.getName());
	}
	
	public void exportToPNG(File f) {
		// BufferedImage throws IllegalArgumentException when the panel's width or height is 0.
		BufferedImage im = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
		// Renders the panel at its current size into an ARGB image. A write failure is shown in a
		// message and not rethrown.
		paint( im.getGraphics() );
		try {
			ImageIO.write(im, "png", f);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(Geometry.window, "The image could not be exported.\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	
	
	
}
