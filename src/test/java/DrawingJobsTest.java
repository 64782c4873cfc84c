/*
 * Drives the drawing tools, the Grid menu and Ctrl+wheel zoom the way a user would, then checks
 * the drawing area's shape list, shape bounds and grid fields. Menu items are pressed with
 * doClick, dialog fields are filled, and mouse and wheel events are dispatched on the event
 * thread. Each test starts from the fresh window that GeometryTestSupport opens before it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;


import org.junit.jupiter.api.Test;

class DrawingJobsTest extends GeometryTestSupport {

	@Test
	void startShowsTheWindowWithItsMenusOverAGrid() {
		assertTrue(Geometry.window.isShowing());
		assertEquals("Geometry", Geometry.window.getTitle());
		// Menus are checked by index, so this also fixes their order on the menu bar.
		String[] menus = {"File", "Edit", "Draw", "Grid"};
		for (int i = 0; i < menus.length; i++) {
			assertEquals(menus[i], Geometry.menuBar.getMenu(i).getText());
		}
		assertEquals(Color.WHITE, Geometry.drawingArea.getBackground());
		assertTrue(Geometry.drawingArea.grid.drawGridLines);
		assertEquals(50, Geometry.drawingArea.grid.scale);
	}

	@Test
	void lineJoinsTwoHighlightedGridPointsAndTheToolStaysOn() throws Exception {
		act(Geometry.drawLine::doClick);
		// Each click is first moved over so the nearest grid point is highlighted: (98,103) lands
		// on (100,100) and (204,197) on (200,200).
		clickArea(98, 103);
		clickArea(204, 197);
		assertEquals(1, Geometry.drawingArea.shapes.size());
		CustomLine line = (CustomLine) lastShape();
		// The line from (100,100) to (200,200) is placed so that its band, which reaches past the
		// end points, lies inside it.
		assertEquals(new Point(99, 99), line.getLocation());
		// The band reaches past both end points, so each side is at least the 100 pixels between
		// them.
		assertTrue(line.getWidth() >= 100 && line.getHeight() >= 100);
		assertEquals(Color.black, line.origColor);

		// The Line tool stays on after a line is finished, so the next two clicks make a second
		// line without pressing the menu again.
		assertTrue(Geometry.drawLine.isSelected());
		clickArea(300, 300);
		clickArea(400, 300);
		assertEquals(2, Geometry.drawingArea.shapes.size());
		// A horizontal line from (300,300) to (400,300) gets a band 4 pixels tall, centred on
		// y=300, which puts its top at 298.
		assertEquals(new Rectangle(300, 298, 100, 4), lastShape().getBounds());

		// A second doClick turns the tool off, so the next clicks add no shape.
		act(Geometry.drawLine::doClick);
		assertFalse(Geometry.drawLine.isSelected());
		clickArea(100, 400);
		clickArea(200, 400);
		assertEquals(2, Geometry.drawingArea.shapes.size());
	}

	@Test
	void textIsPlacedAtTheClickedPointFromItsProperties() throws Exception {
		// The click at (148,52) snaps to (150,50), which becomes the text's location. Field 0
		// holds the text and field 2 its size.
		PropertiesDialog properties = startText(148, 52);
		fill(properties, 0, "Hello");
		fill(properties, 2, "20");
		pressAndWaitClosed(properties, "OK");

		CustomText text = (CustomText) lastShape();
		assertEquals("Hello", text.text);
		assertEquals(20, text.textFont.getSize());
		assertEquals(new Point(150, 50), text.getLocation());
	}

	@Test
	void textPropertiesRefuseEmptyTextAndSizeZeroAndCancelAddsNothing() throws Exception {
		PropertiesDialog properties = startText(100, 100);
		// Each refused OK shows "Invalid Values" and leaves the dialog open, so the same dialog is
		// filled again.
		fill(properties, 0, "");
		pressOkExpectingInvalidValues(properties);
		fill(properties, 0, "Hello");
		fill(properties, 2, "0");
		pressOkExpectingInvalidValues(properties);
		assertTrue(properties.isShowing());
		pressAndWaitClosed(properties, "Cancel");
		assertEquals(0, Geometry.drawingArea.shapes.size());
	}

	@Test
	void regularPolygonIsAddedFromItsProperties() throws Exception {
		RegularPolygon polygon = drawPolygon("6", "1.5");
		assertEquals(1, Geometry.drawingArea.shapes.size());
		assertEquals(6, polygon.sides);
		// Radius 1.5 at scale 100, plus the line width 5.
		assertEquals(305, polygon.getWidth());
	}

	@Test
	void polygonPropertiesRefuseTooFewSidesZeroRadiusAndLettersAndCancelAddsNothing() throws Exception {
		act(Geometry.drawRegularPolygon::doClick);
		PropertiesDialog properties = waitForDialog(PropertiesDialog.class, "Properties");
		// Refused, in order: 2 sides, empty sides, radius 0 and a radius in letters.
		fill(properties, 0, "2");
		pressOkExpectingInvalidValues(properties);
		fill(properties, 0, "");
		pressOkExpectingInvalidValues(properties);
		fill(properties, 0, "5");
		fill(properties, 1, "0");
		pressOkExpectingInvalidValues(properties);
		fill(properties, 1, "abc");
		pressOkExpectingInvalidValues(properties);
		pressAndWaitClosed(properties, "Cancel");
		assertEquals(0, Geometry.drawingArea.shapes.size());
	}

	@Test
	void setLineColorAppliesToTheShapesDrawnNext() throws Exception {
		CustomLine black = drawLine(100, 100, 200, 100);
		// Item 1 is blue. Only shapes drawn after the change take it, so the first line stays
		// black.
		act(Geometry.setColor.getItem(1)::doClick);
		CustomLine blue = drawLine(100, 200, 200, 200);
		RegularPolygon bluePolygon = drawPolygon("4", "1.0");
		assertEquals(Color.black, black.origColor);
		assertEquals(Color.blue, blue.origColor);
		assertEquals(Color.blue, bluePolygon.origColor);
	}

	@Test
	void gridMenuTogglesSnappingToGridAndVerticesAndTheGridLines() throws Exception {
		Grid grid = Geometry.drawingArea.grid;
		drawPolygon("4", "1.0");
		act(Geometry.drawLine::doClick);
		// The square's right corner is at (202,102), two pixels from the grid point (200,100).
		mouse(Geometry.drawingArea, MouseEvent.MOUSE_MOVED, 204, 104, MouseEvent.NOBUTTON, 0);
		// Snapping to vertices is on at start and wins over the grid, so the highlight goes to the
		// corner.
		assertEquals(new Point(202, 102), new Point(grid.highlightX, grid.highlightY));

		// With vertex snapping off, the same point snaps to the grid point.
		act(Geometry.snapToVertices::doClick);
		mouse(Geometry.drawingArea, MouseEvent.MOUSE_MOVED, 204, 104, MouseEvent.NOBUTTON, 0);
		assertEquals(new Point(200, 100), new Point(grid.highlightX, grid.highlightY));

		// With both snaps off, the highlight follows the pointer exactly.
		act(Geometry.snapToGrid::doClick);
		mouse(Geometry.drawingArea, MouseEvent.MOUSE_MOVED, 204, 104, MouseEvent.NOBUTTON, 0);
		assertEquals(new Point(204, 104), new Point(grid.highlightX, grid.highlightY));

		act(Geometry.showGridLines::doClick);
		assertFalse(grid.drawGridLines);
		act(Geometry.showGridLines::doClick);
		assertTrue(grid.drawGridLines);
	}

	@Test
	void ctrlWheelZoomsTheGridAndEveryShape() throws Exception {
		RegularPolygon polygon = drawPolygon("4", "1.0");
		// The polygon is moved off the origin so that zoom visibly scales its location as well.
		act(() -> polygon.setBounds(100, 100, polygon.getWidth(), polygon.getHeight()));
		// One notch in steps the scale 50 to 55, and the location follows: 100 * 55 / 50 = 110.
		// The 5-pixel line width does not grow.
		wheel(-1);
		assertEquals(55, Geometry.drawingArea.grid.scale);
		assertEquals(2 * 110 + 5, polygon.getWidth());
		assertEquals(110, polygon.getX());

		// Two notches out go 55 to 50 to 45, so the location becomes 100 * 45 / 50 = 90.
		wheel(1);
		wheel(1);
		assertEquals(45, Geometry.drawingArea.grid.scale);
		assertEquals(2 * 90 + 5, polygon.getWidth());
		assertEquals(90, polygon.getX());
	}

	private static void wheel(int rotation) throws Exception {
		// Ctrl must be held for the wheel to zoom. A negative rotation zooms in, and the event
		// sits at (250,250) in the area.
		act(() -> Geometry.drawingArea.dispatchEvent(new MouseWheelEvent(Geometry.drawingArea, MouseEvent.MOUSE_WHEEL,
				System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, 250, 250, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation)));
	}
}
