/*
 * Transparent panel that paints a black oval outline filling its bounds with a 5-wide stroke.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class Resizer extends JPanel {
	private int _width;
	private int _height;
	
	/**
	 * Width and height are kept because paint sizes the oval from them.
	 */
	public Resizer(int _x, int _y, int _width, int _height) {
		this._width  = _width;
		this._height = _height;
		
		setLayout(null);
		setBounds(_x, _y, _width, _height);
		setOpaque(false);
	}
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		g2.setStroke(new BasicStroke(5));
		g2.setColor(Color.BLACK);
		g2.drawOval(0, 0, _width, _height);
	}
}
