/*
 * Collects a side count and either a side length or a radius, checks them, and on OK adds a new
 * RegularPolygon at the centre of the main drawing area. The constructor places the controls, a
 * preview area and the buttons with absolute bounds. The two radio buttons only set
 * selectedRadioButton, which actionPerformed reads to choose which length field is checked and how
 * the radius is found. Enter in any text field clicks OK.
 */
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class RegularPolygonDialog implements ActionListener {
	public JDialog dialog;
	private JButton ok;
	private JButton cancel;
	private JTextField sidesInput;
	private JTextField sideLengthInput;
	private JTextField radiusLengthInput;
	private ButtonGroup sideLengthOrRadius;
	/**
	 * Must agree with the radio button selected at start; the radio listeners keep it in step
	 * afterwards.
	 */
	private int selectedRadioButton = 2; //1 = side length, 2 = radius length
	
	/*
	 * Constructor: RegularPolygonDialog
	 * Desc: creates a new regular polygon dialog box
	 */
	public RegularPolygonDialog() {
		int dialogWidth  = 300;
		int dialogHeight = 500;
		
		// Dialog window
		dialog = new JDialog(Geometry.window, "Draw Regular Polygon");
		dialog.setSize(dialogWidth, dialogHeight);
		dialog.setLocationRelativeTo(null);
		// With no layout manager every panel below is placed by setBounds, so the bounds
		// arithmetic decides the layout.
		dialog.setLayout(null);
		dialog.setResizable(false);
		
		// Number of sides input
		JLabel sidesLabel = new JLabel("Sides:");
		sidesInput = new JTextField(2);
		sidesInput.setText("4");
		sidesInput.selectAll();
		sidesInput.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// ok is assigned later in the constructor; the listener reads the field when Enter
				// is pressed, after construction has finished.
				ok.doClick();
			}
		});
		
		// Side length input
		JRadioButton sideLengthLabel = new JRadioButton("Side Length:");
		sideLengthLabel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				selectedRadioButton = 1;
			}
		});
		sideLengthInput = new JTextField(2);
		sideLengthInput.setText("1");
		sideLengthInput.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				ok.doClick();
			}
		});
		sideLengthInput.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent evt) {
				sideLengthInput.selectAll();
			}
			public void focusLost(FocusEvent evt) {
			}
		});
		
		// Radius length
		JRadioButton radiusLengthLabel = new JRadioButton("Radius Length:");
		radiusLengthLabel.setSelected(true);
		radiusLengthLabel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				selectedRadioButton = 2;
			}
		});
		radiusLengthInput = new JTextField(2);
		radiusLengthInput.setText("1");
		radiusLengthInput.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				ok.doClick();
			}
		});
		radiusLengthInput.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent evt) {
				radiusLengthInput.selectAll();
			}
			public void focusLost(FocusEvent evt) {
			}
		});
		
		// Controls organizer
		JPanel controls = new JPanel();
		controls.setLayout(new GridLayout(4, 2));
		sideLengthOrRadius = new ButtonGroup();
		sideLengthOrRadius.add(sideLengthLabel);
		sideLengthOrRadius.add(radiusLengthLabel);
		controls.add(sidesLabel);
		controls.add(sidesInput);
		controls.add(radiusLengthLabel);
		controls.add(radiusLengthInput);
		controls.add(sideLengthLabel);
		controls.add(sideLengthInput);
		// For the 300 by 500 dialog: controls are 260 wide and 166 high at y 20, the preview
		// starts at 196 and is 214 high, and the buttons start at 420 and are 40 high.
		int controlsWidth    = dialogWidth - 40;
		int controlsHeight   = dialogHeight / 3;
		controls.setBounds(20, 20, controlsWidth, controlsHeight);
		dialog.getContentPane().add(controls);
		
		// Preview panel
		DrawingArea preview = new DrawingArea(100);
		int previewY = controlsHeight + 30;
		int previewHeight = dialogHeight - controlsHeight - 120;
		preview.setBounds(20, previewY, controlsWidth, previewHeight);
		dialog.getContentPane().add(preview);
		
		// Buttons organizer
		JPanel buttons = new JPanel();
		buttons.setLayout(new GridLayout(1, 2, 20, 0));
		ok = new JButton("OK");
		ok.addActionListener(this);
		buttons.add(ok);
		cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dialog.dispose();
			}
		});
		buttons.add(cancel);
		buttons.setBounds(20, previewY + previewHeight + 10, controlsWidth, dialogHeight - (previewY + previewHeight) - 50);
		dialog.getContentPane().add(buttons);
	}
	
	/**
	 * Accepts one or more ASCII digits only, so "12" passes while "-3", "1.5" and "" fail;
	 * Integer.parseInt then never sees signs or decimals.
	 */
	private boolean containsOnlyNumbers(String in) {
		/*
		  Description: 
		  
		  This function verifies that the user has entered only
		  numbers in the input fields.
		 */
		if (in.matches("^[0-9]+$") && in.length() > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public void actionPerformed(ActionEvent evt) {
		String sides_str        = sidesInput.getText();
		// -1 marks a missing or out-of-range value: each starts at -1 and is overwritten only when
		// its text passes the pattern and the parsed value is in range, so "2" sides also ends as
		// -1.
		int sides               = -1;
		String sideLength_str   = sideLengthInput.getText();
		int sideLength          = -1;
		String radiusLength_str = radiusLengthInput.getText();
		double radiusLength     = -1;
		
		if (containsOnlyNumbers(sides_str)) {
			sides = Integer.parseInt(sidesInput.getText());
			if (sides <= 2) {
				sides = -1;
			}
		}
		if (containsOnlyNumbers(sideLength_str)) {
			sideLength = Integer.parseInt(sideLengthInput.getText());
			if (sideLength <= 0) {
				sideLength = -1;
			}
		}
		// Digits with an optional fractional part: "0.5" and "3" pass, ".5" and "5." do not; "0"
		// passes the pattern but is reset to -1.
		if (radiusLength_str.matches("^[0-9]\\d*(\\.\\d+)?$") && radiusLength_str.length() > 0) {
			radiusLength = Double.parseDouble(radiusLengthInput.getText());
			if (radiusLength <= 0) {
				radiusLength = -1;
			}
		}
		
		/*
		  since at least one radio button must always be selected and
		  their corresponding input fields cannot have values of '-1'
		  then the polygon is guaranteed to be drawn.
		 */
		if (sides == -1 || (sideLength == -1 && selectedRadioButton == 1) || (radiusLength == -1 && selectedRadioButton == 2)) {
			// Only the length field of the chosen mode is reported or blocks drawing; an invalid
			// value in the other one is ignored.
			String message_str = "";
			if (sides == -1) {
				message_str += "The \"Sides\" field must be a positive integer greater than 2\n";
			}
			if (selectedRadioButton == 1 && sideLength == -1) {
				message_str += "The \"Side Length\" field must be a positive integer\n";
			}
			if (selectedRadioButton == 2 && radiusLength == -1) {
				message_str += "The \"Radius Length\" field must be a positive decimal number\n";
			}
			JOptionPane.showMessageDialog(dialog, message_str, "Error", JOptionPane.ERROR_MESSAGE);
		} else {
			double radius = 0;

			if (selectedRadioButton == 1) {
				// half the central angle lies opposite half a side
				double angle = Math.PI / sides;
				double opp = sideLength / 2.0;
				// Example: 4 sides of length 2 give angle pi/4 and opp 1, so radius = 1 /
				// sin(pi/4), about 1.414.
				radius = opp / Math.sin(angle);
			} else if (selectedRadioButton == 2) {
				radius = radiusLength;
			}
			
			int lineWidth     = 5;
			// The polygon gets rotation 0, line width 5 and the drawing area's centre point, and
			// is added directly without showing its Properties dialog.
			Point center      = new Point(Geometry.drawingArea.getWidth() / 2, Geometry.drawingArea.getHeight() / 2);
			RegularPolygon polygon = new RegularPolygon(sides, radius, 0, center, lineWidth, Geometry.drawingArea);
			Geometry.drawingArea.addShape(polygon);
		
			dialog.dispose();
			Geometry.window.validate();
			Geometry.window.repaint();
		}
	}
}
