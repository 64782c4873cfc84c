/*
 * Checks editing of shapes already drawn: selecting and dragging, double-click Properties, the
 * Delete key, the undo/redo history and the right-click Resize item. Shapes are made with the
 * shared helpers and handled through dispatched mouse and key events. Later checks often fetch the
 * shape again with lastShape() instead of keeping the earlier reference.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class EditJobsTest extends GeometryTestSupport {

	/** Presses on the polygon's centre and drags it by (dx,dy) before the release. */
	private static void drag(RegularPolygon polygon, int dx, int dy) throws Exception {
		// The polygon's bounds are square, so the width gives the centre on both axes.
		int center = polygon.getWidth() / 2;
		mouse(polygon, MouseEvent.MOUSE_PRESSED, center, center, MouseEvent.BUTTON1, 1);
		// The press must select the polygon, or the drag that follows would not move it.
		assertEquals(polygon, Geometry.drawingArea.selectedShape);
		mouse(polygon, MouseEvent.MOUSE_DRAGGED, center + dx, center + dy, MouseEvent.BUTTON1, 0);
		// By release time the polygon has already moved, so the area point is turned back into
		// coordinates relative to the polygon's new location.
		mouse(polygon, MouseEvent.MOUSE_RELEASED, center + dx - polygon.getX(), center + dy - polygon.getY(), MouseEvent.BUTTON1, 1);
	}

	private static void pressDelete() throws Exception {
		// The key goes straight to the drawing area, which removes the shape selected by the
		// earlier press.
		act(() -> Geometry.drawingArea.dispatchEvent(new KeyEvent(Geometry.drawingArea, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
	}

	/** Presses on the middle of the shape's bounds, which a diagonal line passes through. */
	private static void selectAndDelete(CustomShape shape) throws Exception {
		mouse(shape, MouseEvent.MOUSE_PRESSED, shape.getWidth() / 2, shape.getHeight() / 2, MouseEvent.BUTTON1, 1);
		pressDelete();
	}

	@Test
	void pressSelectsAShapeAndDragMovesItSnappedToTheGridWithAnUndoStep() throws Exception {
		RegularPolygon polygon = drawPolygon("4", "1.0");
		int center = polygon.getWidth() / 2;
		mouse(polygon, MouseEvent.MOUSE_PRESSED, center, center, MouseEvent.BUTTON1, 1);
		// Selection shows in lineColor as magenta. The colour the shape is saved with is checked
		// in FileJobsTest.
		assertEquals(Color.magenta, polygon.lineColor);
		// A drag by (113,38) lands on (100,50), the nearest multiple of the grid's 50 on each
		// axis.
		mouse(polygon, MouseEvent.MOUSE_DRAGGED, center + 113, center + 38, MouseEvent.BUTTON1, 0);
		assertEquals(new Point(100, 50), polygon.getLocation());
		mouse(polygon, MouseEvent.MOUSE_RELEASED, center + 13, center - 12, MouseEvent.BUTTON1, 1);

		act(Geometry.undo::doClick);
		assertEquals(new Point(0, 0), lastShape().getLocation());
	}

	@Test
	void doubleClickOpensTheShapesPropertiesAndOkChangesItInPlace() throws Exception {
		RegularPolygon polygon = drawPolygon("4", "1.0");
		// A press, release and click sent with a click count of 2 counts as a double-click inside
		// the polygon.
		click(polygon, 102, 102, MouseEvent.BUTTON1, 2);
		PropertiesDialog properties = waitForDialog(PropertiesDialog.class, "Properties");
		fill(properties, 0, "5");
		pressAndWaitClosed(properties, "OK");
		assertEquals(5, polygon.sides);
		// OK edits the shape in place instead of adding a copy, so the count stays 1.
		assertEquals(1, Geometry.drawingArea.shapes.size());
	}

	@Test
	void deleteKeyRemovesTheSelectedShape() throws Exception {
		CustomLine line = drawLine(100, 100, 300, 300);
		// A second, horizontal line makes sure Delete removes only the selected one.
		drawLine(100, 300, 300, 300);
		selectAndDelete(line);
		assertEquals(1, Geometry.drawingArea.shapes.size());
		assertFalse(Geometry.drawingArea.shapes.contains(line));
		// The deleted line is also taken out of the component tree.
		assertNull(line.getParent());
	}

	@Test
	void undoAndRedoStepThroughTheDrawingAndAreEnabledOnlyWithAStep() throws Exception {
		// A fresh start has no history, so both items begin disabled.
		assertFalse(Geometry.undo.isEnabled());
		assertFalse(Geometry.redo.isEnabled());
		drawLine(100, 100, 300, 100);
		drawLine(100, 300, 300, 300);
		assertTrue(Geometry.undo.isEnabled());

		act(Geometry.undo::doClick);
		assertEquals(1, Geometry.drawingArea.shapes.size());
		assertTrue(Geometry.redo.isEnabled());
		act(Geometry.undo::doClick);
		assertEquals(0, Geometry.drawingArea.shapes.size());
		assertFalse(Geometry.undo.isEnabled());

		act(Geometry.redo::doClick);
		act(Geometry.redo::doClick);
		assertEquals(2, Geometry.drawingArea.shapes.size());
		assertFalse(Geometry.redo.isEnabled());
	}

	@Test
	void aDeleteIsOneStepOfUndoAndRedo() throws Exception {
		// Delete makes one history step: undo brings the line back and redo removes it again.
		selectAndDelete(drawLine(100, 100, 300, 300));
		act(Geometry.undo::doClick);
		assertEquals(1, Geometry.drawingArea.shapes.size());
		act(Geometry.redo::doClick);
		assertEquals(0, Geometry.drawingArea.shapes.size());

		// Drawing after a redo adds a new step, and undoing it returns to the empty area left by
		// the redone delete.
		drawLine(100, 300, 300, 300);
		act(Geometry.undo::doClick);
		assertEquals(0, Geometry.drawingArea.shapes.size());
	}

	@Test
	void aMoveAfterUndoLeavesTheStoredStatesAsTheyWere() throws Exception {
		drawPolygon("4", "1.0");
		// The move is undone, then a second move is made from (0,0). Undoing that must still
		// return to (0,0), so the first undo's state was not changed by the later move.
		drag((RegularPolygon) lastShape(), 100, 100);
		act(Geometry.undo::doClick);
		drag((RegularPolygon) lastShape(), 200, 0);
		assertEquals(new Point(200, 0), lastShape().getLocation());
		act(Geometry.undo::doClick);
		assertEquals(new Point(0, 0), lastShape().getLocation());
	}

	@Test
	void undoTakesBackTheLastMoveAfterAHundredSteps() throws Exception {
		RegularPolygon polygon = drawPolygon("4", "1.0");
		// 99 alternating drags: odd i moves right, so the last (i=99) leaves the polygon at
		// (50,0). With the drawing step, the history then holds 100 steps.
		for (int i = 1; i < 100; i++) {
			drag(polygon, i % 2 == 1 ? 50 : -50, 0);
		}
		assertEquals(new Point(50, 0), polygon.getLocation());
		act(Geometry.undo::doClick);
		assertEquals(new Point(0, 0), lastShape().getLocation());
	}

	@Test
	void shapesRestoredByRedoAreEditedInPlace() throws Exception {
		drawPolygon("4", "1.0");
		// The shape brought back by redo must accept double-click editing without a copy being
		// added.
		act(Geometry.undo::doClick);
		act(Geometry.redo::doClick);
		RegularPolygon restored = (RegularPolygon) lastShape();
		click(restored, 102, 102, MouseEvent.BUTTON1, 2);
		pressAndWaitClosed(waitForDialog(PropertiesDialog.class, "Properties"), "OK");
		assertEquals(1, Geometry.drawingArea.shapes.size());
	}

	@Test
	void resizeFromTheRightClickMenuChangesThePolygonsRadius() throws Exception {
		RegularPolygon polygon = drawPolygon("4", "1.5");
		// Button 3 shows the polygon's popup menu.
		click(polygon, 102, 102, MouseEvent.BUTTON3, 1);
		assertTrue(polygon.rightClick.isVisible());
		act(polygon.rightClick.resize::doClick);
		PropertiesDialog resize = waitForDialog(PropertiesDialog.class, "Resize");
		// The Resize field starts with the current radius.
		assertEquals("1.5", ((JTextField) resize.allFields.get(0)).getText());
		pressAndWaitClosed(resize, "Cancel");
		// Changing the radius in Properties must show in the next Resize dialog.
		click(polygon, 102, 102, MouseEvent.BUTTON1, 2);
		PropertiesDialog properties = waitForDialog(PropertiesDialog.class, "Properties");
		fill(properties, 1, "1.0");
		pressAndWaitClosed(properties, "OK");
		act(polygon.rightClick.resize::doClick);
		assertEquals("1.0", ((JTextField) waitForDialog(PropertiesDialog.class, "Resize").allFields.get(0)).getText());

		// 0 and letters are refused. A radius of 2 gives width 2 * 200 + 5.
		fill(resize, 0, "0");
		pressOkExpectingInvalidValues(resize);
		fill(resize, 0, "x");
		pressOkExpectingInvalidValues(resize);
		fill(resize, 0, "2");
		pressAndWaitClosed(resize, "OK");
		assertEquals(2.0, polygon.radius);
		assertEquals(2 * 200 + 5, polygon.getWidth());

		act(polygon.rightClick.resize::doClick);
		fill(waitForDialog(PropertiesDialog.class, "Resize"), 0, "3");
		// Cancel must leave the radius as it was, even with a new value typed in.
		pressAndWaitClosed(waitForDialog(JDialog.class, "Resize"), "Cancel");
		assertEquals(2.0, polygon.radius);
	}

	@Test
	void rightClickOnALineShowsNothingAndThrowsNothing() throws Exception {
		CustomLine line = drawLine(100, 100, 300, 300);
		// This passes only if no exception reaches the default handler that the support class
		// checks after each test.
		click(line, line.getWidth() / 2, line.getHeight() / 2, MouseEvent.BUTTON3, 1);
		assertEquals(1, Geometry.drawingArea.shapes.size());
	}
}
