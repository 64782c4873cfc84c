/*
 * Transparent panel that draws square grid lines and blue point markers, and rounds a coordinate
 * to the nearest grid line when snapping is on. Its public flags and marker lists are set from
 * outside and read on each paint.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.swing.JPanel;

public class Grid extends JPanel {
	public int scale;
	/**
	 * Bounds given at construction; _x is the origin used by getNearestLine, and _width and
	 * _height limit the painted lines.
	 */
	private int _x, _y, _width, _height;
	
	public boolean highlightPoint = false;
	public int highlightX = 0;
	public int highlightY = 0;
	/**
	 * Parallel lists: entry i of fixedHLX pairs with entry i of fixedHLY, so fixedHLY must be at
	 * least as long as fixedHLX.
	 */
	public ArrayList<Integer> fixedHLX = new ArrayList<Integer> ();
	public ArrayList<Integer> fixedHLY = new ArrayList<Integer> ();
	
	public boolean snapTo = true;
	public boolean snapToVertices = true;
	
	public boolean drawGridLines = true;
	
	public Grid (int x, int y, int width, int height, int _scale) {
		scale = _scale;
		_x = x;
		_y = y;
		_width = width;
		_height = height;
		setBounds(x, y, width, height);
		setOpaque(false);
	}
	
	/**
	 * Rounds to the nearest multiple of scale measured from _x, with halves rounding up: for scale
	 * 100 and _x 0, x 130 has remainder 30 and 60 < 100, giving 100, while x 150 gives 200; scale
	 * must be non-zero.
	 */
	public int getNearestLine (int x) {
		if (snapTo) {
			int newX = x - _x;
			if (newX % scale * 2 < scale) {
				return x - newX % scale;
			} else {
				return x + (scale - newX % scale);
			}
		} else {
			return x;
		}
	}
	
	public void setScale (int _scale) {
		scale = _scale;
		repaint();
	}
	
	@Override
	public void paint (Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		int grayColor = 200;
		g2.setColor(new Color (grayColor, grayColor, grayColor));
		g2.setStroke(new BasicStroke(2.0f));
		if (drawGridLines) {
			// Lines are drawn in panel coordinates starting at 0, one every scale pixels.
			for (int v = 0; v <= _width; v += scale) {
				g2.drawLine(v, 0, v, _height);
			}
			for (int h = 0; h <= _height; h += scale) {
				g2.drawLine(0, h, _width, h);
			}
		}
		if (highlightPoint) {
			g2.setColor(Color.BLUE);
			int circleSize = 15;
			// Centres the 15-pixel dot on the point; 15 / 2 is 7 in integer division.
			g2.fillOval(highlightX - circleSize / 2, highlightY - circleSize / 2, circleSize, circleSize);
		}
		for (int i = 0; i < fixedHLX.size(); i++) {
			g2.setColor(Color.BLUE);
			int circleSize = 15;
			g2.fillOval(fixedHLX.get(i) - circleSize / 2, fixedHLY.get(i) - circleSize / 2, circleSize, circleSize);
		}
		
	}
}
