/*
 * Models a regular polygon as a Swing shape component whose vertices come from side count, radius,
 * rotation offset and line width, and are drawn as a closed path. generateVertices turns those
 * values into coordinates, bounds and polygonRef. setBounds records the position in unscaled
 * units, so a regeneration keeps the shape in place at the current scale. The constructor builds a
 * Properties dialog and a Resize dialog; each writes back into the fields, regenerates, and
 * updates the other's radius field.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RegularPolygon extends CustomShape {
	/*
	 * Subclass: RegularPolygon
	 * Desc: contains methods and attributes needed for a regular polygon shape
	 * Extension: CustomShape
	 */
	public int sides;
	public int _width;
	public int _height;
	public int _x;
	public int _y;
	/**
	 * Rotation in radians: receiveValues converts the degree field with Geometry.degToRad, and
	 * generateVertices adds it to each vertex angle.
	 */
	public double offset;
	public Point center;
	/**
	 * Top-left position divided by the drawing area scale, kept by setBounds so generateVertices
	 * can place the shape again at the current scale.
	 */
	private double xUnits = 0;
	private double yUnits = 0;
	private Rectangle origBounds;
	public double radius;
	private int lineWidth;
	
	public RegularPolygon(int _sides, double _radius, double _offset, Point _center, int _lineWidth, DrawingArea _drawingArea) {
		super(_drawingArea);
		name = CustomShape.REGULAR_POLYGON_SHAPE;
		polygonRef = new Polygon();
		drawingArea  = _drawingArea;
		lineColor    = drawingArea.drawColor;
		origColor    = drawingArea.drawColor;
		selectedColor    = drawingArea.selectColor;
		
		rightClick = new ShapePopupMenu(this);
		
		sides  = _sides;
		offset = _offset;
		center = _center;
		radius = _radius;
		
		// A non-positive count must stop here, before generateVertices, because new double[sides]
		// throws for a negative size.
		if (sides <= 0) {
			// invalid arguments
			System.err.println("Argument '_sides' must be a positive integer greater than 0; at: RegularPolygon()");
			return;
		} 
		
		sides = _sides;
		
		lineWidth = _lineWidth;
		_x = 0;
		_x = drawingArea.grid.getNearestLine(_x);
		_y = 0;
		_y = drawingArea.grid.getNearestLine(_y);
		origBounds = new Rectangle(0, 0, 0, 0);
		
		generateVertices();
		setOpaque(true);
		
		polygonRef.reset();
		for (int j = 0; j < sides; j++) {
			polygonRef.addPoint((int) xCoords[j], (int) yCoords[j]);
		}
		
		// Fields are read by position, so the add calls below must keep this order: 0 sides, 1
		// radius, 2 rotation, 3 line color, 4 line width.
		properties = new PropertiesDialog(5) {
			public void receiveValues(ArrayList<Object> values) {
				JTextField sidesField = (JTextField)values.get(0);
				RegularPolygon.this.sides = Integer.parseInt(sidesField.getText());
				
				JTextField radiusField = (JTextField)values.get(1);
				RegularPolygon.this.radius = Double.parseDouble(radiusField.getText());
				// The Resize dialog shows the new radius too, so its OK keeps it.
				((JTextField)((PropertiesDialog)rightClick.resizeDialog.dialog).allFields.get(0)).setText(Double.toString(RegularPolygon.this.radius));
				
				JTextField rotationField = (JTextField)values.get(2);
				RegularPolygon.this.offset = Geometry.degToRad(Double.parseDouble(rotationField.getText()));
				

				@SuppressWarnings("unchecked")
				JComboBox<String> lineColorField = (JComboBox<String>)values.get(3);
				RegularPolygon.this.lineColor = DrawingArea.colors[lineColorField.getSelectedIndex()];
				RegularPolygon.this.origColor = DrawingArea.colors[lineColorField.getSelectedIndex()];
				
				JTextField lineWidthField = (JTextField)values.get(4);
				RegularPolygon.this.lineWidth = Integer.parseInt(lineWidthField.getText());

				RegularPolygon.this.generateVertices();

				// The shape is added to the drawing area only when it is not on it yet; later
				// edits, also of copies from undo or of opened shapes, just update it.
				if(!drawingArea.shapes.contains(RegularPolygon.this)) {
					drawingArea.addShape(RegularPolygon.this);
				}
				dispose();
				Geometry.window.validate();
				Geometry.window.repaint();
			}
			// Runs only after the base class's pattern checks pass; integerFields.get(0) is Sides
			// and doubleFields.get(0) is Radius, the first of each type added, so at least 3 sides
			// and a radius above zero are required.
			public boolean customValidate() {
				boolean result = true;
				if (Integer.parseInt(integerFields.get(0).getText()) <= 2) {
					result = false;
				}
				if (Double.parseDouble(doubleFields.get(0).getText()) <= 0) {
					result = false;
				}
				return result;
			}
		};
		properties.addField("Sides", Integer.toString(sides), PropertiesDialog.INTEGER_FIELD);
		properties.addField("Radius", Double.toString(radius), PropertiesDialog.DOUBLE_FIELD);
		properties.addField("Rotation (Degrees)", Double.toString(Geometry.radToDeg(offset)), PropertiesDialog.DOUBLE_FIELD);
		properties.addDropDownListField("Line Color", DrawingArea.colorNames, Arrays.asList(DrawingArea.colors).indexOf(lineColor));
		properties.addField("Line Width", Integer.toString(lineWidth), PropertiesDialog.INTEGER_FIELD);
		
		// Created after properties because resize writes into properties.allFields; neither dialog
		// runs until a later user action.
		rightClick.resizeDialog = new ResizeDialog(radius) {
			public void resize(double newRadius) {
				RegularPolygon.this.radius = newRadius;
				// The Properties dialog shows the new radius too, so its OK keeps it.
				((JTextField)properties.allFields.get(1)).setText(Double.toString(newRadius));
				generateVertices();
			}
		};
	}
	
	public void generateVertices() {
		/*
		  Description: 
		  
		  This function determines the vertices of the polygon on screen
		  from the current attributes:
		  
		  radius - distance from a vertex to the center of the polygon
		  offset - radians the polygon is rotated from the +X axis
		 */		
		xCoords = new double[sides];
		yCoords = new double[sides];
		
		// Example: with scaledRadius 50 and lineWidth 5, lineWidth / 2 is the integer 2, so the
		// vertex at angle 0 with offset 0 sits at x = 50 + 50 + 2 = 102, y = 52, and _width and
		// _height become 105; the margin keeps the stroke inside the component.
		double scaledRadius = radius * drawingArea.scale;
		double theta = (2.0 * Math.PI) / sides;

		for (int i = 0; i < sides; i++) {
			double x = Math.cos(theta * i + offset) * scaledRadius + scaledRadius + (lineWidth / 2);
			double y = Math.sin(theta * i + offset) * scaledRadius + scaledRadius + (lineWidth / 2);
			
			xCoords[i] = x;
			yCoords[i] = y;
		}
		
		_width  = (int)(scaledRadius * 2.0 + lineWidth);
		_height = (int)(scaledRadius * 2.0 + lineWidth);

		// Bounds come from the stored unit position times the current scale, so after a scale
		// change the corner moves as well as the size.
		setBounds((int)(xUnits * drawingArea.scale), (int)(yUnits * drawingArea.scale), _width, _height);
		
		polygonRef.reset();
		for(int j = 0; j < sides; j++) {
			polygonRef.addPoint((int)xCoords[j], (int)yCoords[j]);
		}
	}
	/**
	 * Every bounds change, including the one from generateVertices, refreshes xUnits and yUnits; x
	 * 200 at scale 2 stores 100, which becomes 400 at scale 4.
	 */
	public void setBounds(int x, int y, int width, int height) {
		xUnits = (double)x / drawingArea.scale;
		yUnits = (double)y / drawingArea.scale;
		super.setBounds(x, y, width, height);
		origBounds = getBounds();
	}
	
	/**
	 * Centers the shape on (x, y): with width 105 and x 300 the left edge becomes 300 - 52 = 248.
	 */
	public void moveTo(int x, int y) {
		setBounds(x - getWidth() / 2, y - getHeight() / 2, getWidth(), getHeight());
	}

	public void draw(Graphics2D g2) {
		g2.setColor(lineColor);
		
		// Also guards xCoords[0] below, which needs at least one vertex.
		if (sides <= 0) {
			// invalid arguments
			System.err.println("Argument '_sides' must be a positive integer greater than 0; at: RegularPolygon.draw()");
			return;
		}

		GeneralPath path = new GeneralPath();
		path.moveTo(xCoords[0], yCoords[0]);
		
		for(int i = 1 ; i < sides ; ++i) { 
		    path.lineTo(xCoords[i], yCoords[i]);
		}
		path.closePath();
		g2.draw(path);
	}
	
 
	/**
	 * The copy is built from the same parameters, then gets its own Rectangle, Polygon and Color
	 * objects holding the current values, plus the selection flag.
	 */
	public Object clone() {
        // The copy builds its own properties dialog.
        RegularPolygon copy = new RegularPolygon(sides, radius, offset, new Point(center), lineWidth, drawingArea);
        copy.setBounds(new Rectangle(getBounds()));
        copy.polygonRef = new Polygon(polygonRef.xpoints, polygonRef.ypoints, polygonRef.npoints);
        copy.lineColor = new Color(lineColor.getRed(),lineColor.getGreen(),lineColor.getBlue());
        copy.origColor = new Color(origColor.getRed(),origColor.getGreen(),origColor.getBlue());
        copy.selectedColor = new Color(selectedColor.getRed(),selectedColor.getGreen(),selectedColor.getBlue());
        copy.selected = selected;
        return copy;
    }
	
	/**
	 * Sets the stroke width to lineWidth before draw, which then picks the line color.
	 */
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		g2.setStroke(new BasicStroke(lineWidth));
		draw(g2);
	}
	/**
	 * Writes one property per value; offset is saved in radians, color comes from origColor, and
	 * bounds as x, y, width, height.
	 */
	public Element getXML(Document doc) {
		Element root = doc.createElement("shape");
		root.setAttribute("type", CustomShape.REGULAR_POLYGON_SHAPE);
		
		root.appendChild(getNewPropertyXML(doc, "sides", new int[] {sides}));
		root.appendChild(getNewPropertyXML(doc, "radius", new double[] {radius}));
		root.appendChild(getNewPropertyXML(doc, "offset", new double[] {offset}));
		root.appendChild(getNewPropertyXML(doc, "lineColor", new int[] {origColor.getRed(),origColor.getGreen(), origColor.getBlue()}));
		root.appendChild(getNewPropertyXML(doc, "lineWidth", new int[] {lineWidth}));
		root.appendChild(getNewPropertyXML(doc, "bounds", new int[] {getBounds().x, getBounds().y, getBounds().width, getBounds().height}));
		
		return root;
	}
	public static RegularPolygon recreateFromXML(Element root) {
		return null;
	}
}
