/*
 * Represents a straight line on the drawing area as a filled four-corner band of a set thickness,
 * held in a Swing panel. The constructor moves the end points into the panel's own frame and
 * stores them, along with the box's top-left, in units that generateVertices multiplies by
 * drawingArea.scale each time it runs. generateVertices rebuilds the corners from those units,
 * shifts them by their rounded lowest x and y, and sizes the panel to their extent. The overridden
 * setBounds keeps the stored position in step when the shape is dragged, and a properties dialog
 * edits color and thickness.
 */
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

public class CustomLine extends CustomShape
{
    /**
     * End points in panel-local pixels; generateVertices resets them from the unit fields,
     * rounding to whole pixels.
     */
    private Point start;
    private Point end;
    /**
     * Upward change from start to end, with y negated because screen y grows downward; start
     * (0,80) and end (80,0) give rise 80 and run 80.
     */
    private double rise;
    private double run;
    /**
     * A vertical line (run 0) gives an infinite slope and a perpSlope of zero, so the band is
     * offset sideways; a horizontal one gives an infinite perpSlope, so it is offset up and down.
     */
    private double slope;
    private double perpSlope;
    private double xUnits;
    private double yUnits;
	/**
	 * Position of each end point inside its box, in units; set once in the constructor and scaled
	 * by generateVertices.
	 */
	private double startUnitsX = 0;
	private double startUnitsY = 0;
	private double endUnitsX = 0;
	private double endUnitsY = 0;
	/**
	 * Distance from the line to each long edge of the band, so the drawn width is twice this
	 * value.
	 */
	private double thickness;
	/**
	 * Whole-pixel offset taken off the corners in generateVertices and added to the panel
	 * position; setBounds subtracts it again before storing units.
	 */
	private int shiftX = 0;
	private int shiftY = 0;

    /**
     * Takes the end points in drawing-area pixels; each unit value is a pixel value divided by
     * drawingArea.scale, which is read again on every rebuild.
     */
    public CustomLine(Point _start, Point _end, double thickness, DrawingArea da)
    {
    	super(da);
    	name = CustomShape.LINE_SHAPE;
	    drawingArea = da;
        lineColor = drawingArea.drawColor;
	    origColor = drawingArea.drawColor;
	    selectedColor = drawingArea.selectColor;
        start = _start;
        end = _end;
		this.thickness = thickness;
		
	    // The top-left of the endpoints' box is stored in units. Example:
	    // start (40,100), end (120,20), scale 20 gives xUnits 2 and yUnits 1.
	    xUnits = (double)Math.min(start.x, end.x) / drawingArea.scale;
	    yUnits = (double)Math.min(start.y, end.y) / drawingArea.scale;
	    
	    int lefterPoint = Math.min(start.x, end.x);
	    int topperPoint = Math.min(start.y, end.y);
	    // Rebases both points onto the box's top-left; in the example start becomes (0,80) and end
	    // (80,0).
	    start = new Point(start.x - lefterPoint, start.y - topperPoint);
	    end = new Point(end.x - lefterPoint, end.y - topperPoint);
	    
	    // With scale 20 the start is stored as (0,4) units and the end as (4,0).
	    startUnitsX = (double)start.x / drawingArea.scale;
	    startUnitsY = (double) start.y / drawingArea.scale;
	    
	    endUnitsX = (double)end.x / drawingArea.scale;
	    endUnitsY = (double)end.y / drawingArea.scale;
	    
	    // Corners 0 and 1 flank the start point, corners 2 and 3 flank the end point.
	    xCoords = new double[4];
	    yCoords = new double[4];
	    
	    // Fills the corners and sets the panel's bounds, so the coordinate arrays must exist
	    // before this call.
	    generateVertices();
	    
        setOpaque(false);
        repaint();
                    
        // Hit polygon built from the shifted corners, truncated to int.
        polygonRef = new Polygon();
        for(int i = 0; i < xCoords.length; i++)
			polygonRef.addPoint((int)xCoords[i], (int)yCoords[i]);

	    // Dialog values arrive in the order the fields are added below: the color list first, then
	    // the width.
	    properties = new PropertiesDialog(2)
	    {
		    @Override
		    public void receiveValues(ArrayList<Object> values)
		    {
			    JComboBox<String> lineColorField = (JComboBox<String>)values.get(0);
			    // The chosen color becomes both the drawn and the restore color, so a later
			    // deselect keeps it.
			    lineColor = DrawingArea.colors[lineColorField.getSelectedIndex()];
			    origColor = DrawingArea.colors[lineColorField.getSelectedIndex()];

			    JTextField thicknessField = (JTextField)values.get(1);
			    // A new width needs a rebuild because the corners and bounds both depend on it.
			    CustomLine.this.thickness = Double.parseDouble(thicknessField.getText());
			    generateVertices();

			    dispose();
			    Geometry.window.validate();
			    Geometry.window.repaint();
		    }

		    @Override
		    public boolean customValidate()
		    {
			    boolean result = true;
			    // Rejects a width of zero or less; the first double field is Line Width.
			    if(Double.parseDouble(doubleFields.get(0).getText()) <= 0)
				    result = false;

			    return result;
		    }
	    };
	    // Starts on the current color's position in DrawingArea.colors, or -1 when it is not one
	    // of them.
	    properties.addDropDownListField("Line Color", DrawingArea.colorNames, Arrays.asList(DrawingArea.colors).indexOf(lineColor));
	    properties.addField("Line Width", Double.toString(thickness), PropertiesDialog.DOUBLE_FIELD);
    }

	/**
	 * Rebuilds from units, so a new scale both moves and resizes the line.
	 */
	@Override
	public void generateVertices()
	{
		start.setLocation(startUnitsX * drawingArea.scale, startUnitsY * drawingArea.scale);
		end.setLocation(endUnitsX * drawingArea.scale, endUnitsY * drawingArea.scale);

		// Example: local start (0,80), end (80,0), thickness 2 give slope 1, perpSlope -1, an
		// angle of -45 degrees, rectX about 1.41 and rectY about -1.41.
		rise = start.y - end.y;
		run = end.x - start.x;
		slope = rise / run;
		perpSlope = -(1/slope);

		double angle = Math.atan(perpSlope);

		double rectX = thickness * Math.cos(angle);
		double rectY = thickness * Math.sin(angle);

		// Each corner is offset along the perpendicular with y negated for the screen; in the
		// example corner 0 is about (-1.41, 78.59), corner 1 (1.41, 81.41), corner 2 (81.41, 1.41)
		// and corner 3 (78.59, -1.41).
		xCoords[0] = (-1 * rectX) + start.x;
		yCoords[0] = (rectY) + start.y;

		xCoords[1] = (rectX) + start.x;
		yCoords[1] = (-1 * rectY) + start.y;

		xCoords[2] = (rectX) + end.x;
		yCoords[2] = (-1 * rectY) + end.y;

		xCoords[3] = (-1 * rectX) + end.x;
		yCoords[3] = (rectY) + end.y;

		// Corners past an end point lie below local 0. They move right and down by whole pixels,
		// and the component left and up by as many, so the whole band is drawn around the line.
		shiftX = (int)Math.round(getLeftMostCoord());
		// In the example the lowest x and y are both about -1.41, so both shifts round to -1 and
		// every corner moves one pixel right and down.
		shiftY = (int)Math.round(getTopMostCoord());
		for(int i = 0; i < xCoords.length; i++)
		{
			xCoords[i] -= shiftX;
			yCoords[i] -= shiftY;
		}
		
		double leftMost = getLeftMostCoord();
		double rightMost = getRightMostCoord();
		double topMost = getTopMostCoord();
		double bottomMost = getBottomMostCoord();
		// Extent of the shifted corners, rounded up: in the example the x values span about 82.83,
		// giving a width of 83.
		int _width = (int)Math.ceil(rightMost - leftMost);
		int _height = (int)Math.ceil(bottomMost - topMost);
		
		// The position comes from the stored units of the end points, not from the corners.
		setBounds((int)(xUnits * drawingArea.scale) + shiftX, (int)(yUnits * drawingArea.scale) + shiftY, _width, _height);
	} 

	/**
	 * Keeps the units of the end points in step with every move, so the next rescale preserves the
	 * position.
	 */
	public void setBounds(int x, int y, int width, int height)
	{
		// With scale 20 and shiftX -1, the example's panel x of 39 is stored back as xUnits 2; an
		// x that is not a multiple of the scale leaves a fraction.
		xUnits = (double)(x - shiftX) / drawingArea.scale;
		yUnits = (double)(y - shiftY) / drawingArea.scale;
		super.setBounds(x, y, width, height);
	}
	
	/**
	 * This scan and the three after it return the largest or smallest of the four corner values,
	 * used to shift and size the panel.
	 */
	private double getBottomMostCoord()
	{
		double largest = yCoords[0];
		for(int i = 1; i < yCoords.length; i++)
		{
			double theY = yCoords[i];
			if(theY > largest)
				largest = theY;
		}
		return largest;
	}
	
	private double getTopMostCoord()
	{
		double smallest = yCoords[0];
		for(int i = 1; i < yCoords.length; i++)
		{
			double theY = yCoords[i];
			if(theY < smallest)
				smallest = theY;
		}
		return smallest;
	}

	private double getRightMostCoord()
	{
		double largest = xCoords[0];
		for(int i = 1; i < xCoords.length; i++)
		{
			double theX = xCoords[i];
			if(theX > largest)
				largest = theX;
		}
		return largest;
	}

	private double getLeftMostCoord()
	{
		double smallest = xCoords[0];
		for(int i = 1; i < xCoords.length; i++)
		{
			double theX = xCoords[i];
			if(theX < smallest)
				smallest = theX;
		}
		return smallest;
	}

    /**
     * Fills the closed band in lineColor, so the selection color shows while the shape is
     * selected; the corners are panel-local.
     */
    public void draw(Graphics2D g2)
    {
        g2.setColor(lineColor);
        GeneralPath path = new GeneralPath();
        path.moveTo(xCoords[0], yCoords[0]);
        for(int i = 1; i < xCoords.length; i++)
        	path.lineTo(xCoords[i], yCoords[i]);
        path.closePath();
        g2.fill(path); 
    }    
    
    /**
     * start and end are already local, so the constructor places the copy's end points at the
     * origin. setBounds then moves it to this shape's position and resets its units.
     */
    public Object clone()
    {
    	CustomLine copy = new CustomLine(new Point(start), new Point(end), thickness, drawingArea);
    	copy.setBounds(new Rectangle(getBounds()));
    	copy.polygonRef = new Polygon(polygonRef.xpoints, polygonRef.ypoints, polygonRef.npoints);
	    // Colors are rebuilt from red, green and blue only, so the copies are fully opaque.
	    copy.lineColor = new Color(lineColor.getRed(), lineColor.getGreen(), lineColor.getBlue());
	    copy.origColor = new Color(origColor.getRed(), origColor.getGreen(), origColor.getBlue());
	    copy.selectedColor = new Color(selectedColor.getRed(), selectedColor.getGreen(), selectedColor.getBlue());
	    // The copy takes the selected flag, but drawingArea.selectedShape is not pointed at it.
	    copy.selected = selected;

    	return copy;
    }

    /**
     * Draws only the band, without the JPanel painting; the constructor made the panel non-opaque.
     */
    public void paint(Graphics g)
    {
        Graphics2D g2 = (Graphics2D)g;
        draw(g2);
    }

	/**
	 * start and end are written in panel-local pixels at the current scale, and origColor rather
	 * than lineColor so a selection highlight is not saved.
	 */
	public Element getXML(Document doc)
	{
		Element root = doc.createElement("shape");
		root.setAttribute("type", CustomShape.LINE_SHAPE);

		root.appendChild(getNewPropertyXML(doc, "start", new int[] {start.x, start.y}));
		root.appendChild(getNewPropertyXML(doc, "end", new int[] {end.x, end.y}));
		root.appendChild(getNewPropertyXML(doc, "lineColor", new int[] {origColor.getRed(), origColor.getGreen(), origColor.getBlue()}));
		root.appendChild(getNewPropertyXML(doc, "thickness", new double[] {thickness}));
		root.appendChild(getNewPropertyXML(doc, "bounds", new int[] {getBounds().x, getBounds().y, getBounds().width, getBounds().height}));

		return root;
	}
}
