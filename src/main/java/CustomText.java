/*
 * Represents one line of text on the drawing area as a Swing panel sized to that text. The size
 * depends on font metrics, which are only available while painting, so the constructor sets large
 * bounds and the first paint measures the string and shrinks the bounds and corner rectangle to
 * fit. Setting firstDraw again after a properties edit repeats that measurement. The position is
 * also kept in units so that generateVertices can move the text when the scale changes, while the
 * measured size stays as it is.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 The blueprint for text shapes that can be placed and edited on the DrawingArea
*/

public class CustomText extends CustomShape
{
    public String text = "";
	/**
	 * Size given at construction; draw resizes from the measured text instead.
	 */
	public int _width;
	public int _height;
	/**
	 * Last position passed to setBounds; draw keeps it when it refits the size.
	 */
	public int _x;
	public int _y;
	/**
	 * Point given to the constructor; clone passes it on, then moves the copy to this shape's
	 * bounds.
	 */
	public Point location;
	/**
	 * Position in units, so a new scale can move the text.
	 */
	private double xUnits = 0;
	private double yUnits = 0;
    
    public Font textFont;
	/**
	 * Last measured text width and line height.
	 */
	private int fontWidth;
	private int fontHeight;
	
	/**
	 * When true, the next draw refits the bounds and corners to the measured text; the constructor
	 * and each properties submission set it.
	 */
	private boolean firstDraw = true;
	public CustomText(String text, Point location, Font font, DrawingArea da)
	{
		super(da);
		name = CustomShape.TEXT_SHAPE;
		this.text = text;
		textFont = font;

        lineColor = da.drawColor;
        origColor = da.drawColor;
        selectedColor = da.selectColor;
		
		xCoords = new double[4];
		yCoords = new double[4];
		
		this.location = location;
		_x = location.x;
		_y = location.y;
		_width = 10000;
		_height = 10000;

		// Bounds start 10000 pixels square; the first draw replaces the size with the measured
		// text.
		setBounds(_x, _y, _width, _height);

		// polygonRef must exist before updateCoords, which resets it.
		polygonRef = new Polygon();
		updateCoords(_width, _height);

	    // Values arrive in field order: text, font name, font size, color.
	    properties = new PropertiesDialog(4)
	    {
		    @Override
		    public void receiveValues(ArrayList<Object> values)
		    {
			    JTextField textField = (JTextField)values.get(0);
			    CustomText.this.text = textField.getText();

			    JComboBox<String> newFontNameField = (JComboBox<String>)values.get(1);
			    String newFontName = (String)newFontNameField.getSelectedItem();

			    JTextField sizeField = (JTextField)values.get(2);
			    int newFontSize = Integer.parseInt(sizeField.getText());
			    // The new font is always bold, whatever its style was before.
			    textFont = new Font(newFontName, Font.BOLD, newFontSize);

			    JComboBox<String> lineColorField = (JComboBox<String>)values.get(3);
			    lineColor = DrawingArea.colors[lineColorField.getSelectedIndex()];
			    origColor = DrawingArea.colors[lineColorField.getSelectedIndex()];

			    // Forces the next paint to remeasure, since the text, font or size may have
			    // changed.
			    firstDraw = true;
			    CustomText.this.validate();
			    CustomText.this.repaint();

			    // Only a text not yet on the drawing area is added; later edits update it in place.
			    if(!drawingArea.shapes.contains(CustomText.this))
			    {
				    drawingArea.addShape(CustomText.this);
			    }

			    dispose();
			    Geometry.window.validate();
			    Geometry.window.repaint();
		    }

		    @Override
		    public boolean customValidate()
		    {
			    boolean result = true;
			    // integerFields.get(0) is Font Size and stringFields.get(0) is Text; a size of
			    // zero or less, or an empty text, is rejected.
			    if(Integer.parseInt(integerFields.get(0).getText()) <= 0)
				    result = false;

			    if(stringFields.get(0).getText().length() <= 0)
				    result = false;

			    return result;
		    }
	    };

	    properties.addField("Text", text, PropertiesDialog.STRING_FIELD);

	    GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
	    String[] fonts = gEnv.getAvailableFontFamilyNames();
	    // Starts on the current font's name among the installed families, or -1 when it is not one
	    // of them.
	    properties.addDropDownListField("Font Name", fonts, Arrays.asList(fonts).indexOf(textFont.getName()));

	    properties.addField("Font Size", Integer.toString(textFont.getSize()), PropertiesDialog.INTEGER_FIELD);

	    properties.addDropDownListField("Line Color", DrawingArea.colorNames, Arrays.asList(DrawingArea.colors).indexOf(lineColor));
	}

	/**
	 * Rescales only the position from units and leaves the measured size as it is; xUnits 2 at
	 * scale 30 places the text at x 60.
	 */
	@Override
	public void generateVertices()
	{
		setBounds((int)(xUnits * drawingArea.scale), (int)(yUnits * drawingArea.scale), getBounds().width, getBounds().height);
	} 

	/**
	 * Records the position both in pixels for draw and in units for generateVertices; unlike
	 * CustomLine, no shift applies.
	 */
	public void setBounds(int x, int y, int width, int height)
	{
		this._x = x;
		this._y = y;
		xUnits = (double)x / drawingArea.scale;
		yUnits = (double)y / drawingArea.scale;
		super.setBounds(x, y, width, height);
	}
	
	/**
	 * Sets the corners to the rectangle from (0,0) to (newWidth,newHeight), rebuilds polygonRef to
	 * match, then repaints the window.
	 */
	public void updateCoords(int newWidth, int newHeight)
	{
		xCoords[0] = 0;
		yCoords[0] = 0;
		
		xCoords[1] = newWidth;
		yCoords[1] = 0;
		
		xCoords[2] = newWidth;
		yCoords[2] = newHeight;

		xCoords[3] = 0;
		yCoords[3] = newHeight;

		polygonRef.reset();
		for(int j = 0; j < xCoords.length; j++)
			polygonRef.addPoint((int)xCoords[j], (int)yCoords[j]);

		Geometry.window.validate();
		Geometry.window.repaint();			
	}

	public void draw(Graphics2D g2)
	{
		// Metrics are taken on every paint but applied to the bounds only when firstDraw is set.
		FontMetrics metrics = g2.getFontMetrics(textFont);
		fontWidth = metrics.stringWidth(text);
		fontHeight = metrics.getHeight();
		if(firstDraw)
		{
			//resize the bounds to fit the measured text
			setBounds(_x, _y, fontWidth, fontHeight);
			updateCoords(fontWidth, fontHeight);
			firstDraw = false;
		}
		
	    g2.setFont(textFont);
	    g2.setColor(lineColor);
		// The baseline is the line height minus the descent, that is leading plus ascent; with
		// height 19 and descent 4 the text sits on y 15.
		g2.drawString(text, 0, (fontHeight - metrics.getDescent()));
	}   
	
	/**
	 * The copy's firstDraw is true, so its first paint refits its size at the position taken from
	 * this shape's bounds.
	 */
	public Object clone()
	{
		CustomText copy = new CustomText(new String(text), new Point(location), 
							new Font(textFont.getFontName(),
									 textFont.getStyle(),
									 textFont.getSize()), 
							drawingArea);
		copy.setBounds(new Rectangle(getBounds()));
		copy.polygonRef = new Polygon(polygonRef.xpoints, polygonRef.ypoints, polygonRef.npoints);
		copy.lineColor = new Color(lineColor.getRed(), lineColor.getGreen(), lineColor.getBlue());
	    copy.origColor = new Color(origColor.getRed(), origColor.getGreen(), origColor.getBlue());
	    copy.selectedColor = new Color(selectedColor.getRed(), selectedColor.getGreen(), selectedColor.getBlue());
	    copy.selected = selected;
		
		return copy;
	}

	public void paint(Graphics g)
	{
	    Graphics2D g2 = (Graphics2D)g;
	    draw(g2);
	}

	/**
	 * Writes origColor so a selection highlight is not saved, and the font as separate name, size
	 * and style properties.
	 */
	public Element getXML(Document doc)
	{
		Element root = doc.createElement("shape");
		root.setAttribute("type", CustomShape.TEXT_SHAPE);

		root.appendChild(getNewPropertyXML(doc, "text", new String[] {text}));
		root.appendChild(getNewPropertyXML(doc, "lineColor", new int[] {origColor.getRed(), origColor.getGreen(), origColor.getBlue()}));
		root.appendChild(getNewPropertyXML(doc, "fontName", new String[] {textFont.getName()}));
		root.appendChild(getNewPropertyXML(doc, "fontSize", new int[] {textFont.getSize()}));
		root.appendChild(getNewPropertyXML(doc, "fontStyle", new int[] {textFont.getStyle()}));
		root.appendChild(getNewPropertyXML(doc, "bounds", new int[] {getBounds().x, getBounds().y, getBounds().width, getBounds().height}));

		return root;
	}
}
