import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts Geometry through its main method before each test and drives it as its user does: menu
 * items with doClick, dialogs through their own fields and buttons, and mouse input through the
 * components' listeners. Every action runs on the event thread; a modal dialog that it opens keeps
 * pumping events, so the test goes on while the dialog is showing.
 */
abstract class GeometryTestSupport {
	private static final List<Throwable> eventThreadErrors = new CopyOnWriteArrayList<Throwable>();

	@BeforeEach
	void startGeometry() throws Exception {
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> eventThreadErrors.add(error));
		eventThreadErrors.clear();
		act(() -> Geometry.main(new String[0]));
	}

	@AfterEach
	void closeGeometry() throws Exception {
		act(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
		assertTrue(eventThreadErrors.isEmpty(), () -> "the event thread threw " + eventThreadErrors);
	}

	/** Runs the action on the event thread and waits until it is done or shows a modal dialog. */
	static void act(Runnable action) throws Exception {
		SwingUtilities.invokeLater(action);
		SwingUtilities.invokeAndWait(() -> {});
	}

	static void mouse(Component c, int id, int x, int y, int button, int clicks) throws Exception {
		act(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, clicks, false, button)));
	}

	/** Press, release and click, as one click of a real mouse delivers them. */
	static void click(Component c, int x, int y, int button, int clicks) throws Exception {
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y, button, clicks);
		mouse(c, MouseEvent.MOUSE_RELEASED, x, y, button, clicks);
		mouse(c, MouseEvent.MOUSE_CLICKED, x, y, button, clicks);
	}

	/** Moves over the drawing area, so the nearest snap point is highlighted, and clicks there. */
	static void clickArea(int x, int y) throws Exception {
		mouse(Geometry.drawingArea, MouseEvent.MOUSE_MOVED, x, y, MouseEvent.NOBUTTON, 0);
		click(Geometry.drawingArea, x, y, MouseEvent.BUTTON1, 1);
	}

	static CustomLine drawLine(int x1, int y1, int x2, int y2) throws Exception {
		act(Geometry.drawLine::doClick);
		clickArea(x1, y1);
		clickArea(x2, y2);
		act(Geometry.drawLine::doClick);
		return (CustomLine) lastShape();
	}

	/** Draw > Text and a click at (x,y), which opens the new text's Properties. */
	static PropertiesDialog startText(int x, int y) throws Exception {
		act(Geometry.drawText::doClick);
		clickArea(x, y);
		return waitForDialog(PropertiesDialog.class, "Properties");
	}

	/** Draw > Regular Polygon..., the given sides and radius, then OK. */
	static RegularPolygon drawPolygon(String sides, String radius) throws Exception {
		act(Geometry.drawRegularPolygon::doClick);
		PropertiesDialog properties = waitForDialog(PropertiesDialog.class, "Properties");
		fill(properties, 0, sides);
		fill(properties, 1, radius);
		pressAndWaitClosed(properties, "OK");
		return (RegularPolygon) lastShape();
	}

	static CustomShape lastShape() {
		return Geometry.drawingArea.shapes.get(Geometry.drawingArea.shapes.size() - 1);
	}

	static void fill(PropertiesDialog dialog, int index, String text) throws Exception {
		act(() -> ((JTextField) dialog.allFields.get(index)).setText(text));
	}

	static void press(Container c, String buttonText) throws Exception {
		AbstractButton button = find(c, AbstractButton.class, buttonText);
		act(button::doClick);
	}

	static void pressAndWaitClosed(Window dialog, String buttonText) throws Exception {
		press(dialog, buttonText);
		waitUntil(() -> !dialog.isShowing());
	}

	/** OK in a dialog whose values are refused: the "Invalid Values" message shows and is closed. */
	static void pressOkExpectingInvalidValues(Window dialog) throws Exception {
		press(dialog, "OK");
		Dialog message = waitForDialog(Dialog.class, "Invalid Values");
		pressAndWaitClosed(message, "OK");
	}

	/** The showing window with this title that is or holds a component of the type. */
	static <T> T waitForDialog(Class<T> type, String title) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && (title == null || (w instanceof Dialog && title.equals(((Dialog) w).getTitle())))) {
					T found = find(w, type, null);
					if (found != null) {
						return found;
					}
				}
			}
		}
		throw new AssertionError("no dialog " + title + " holding a " + type.getSimpleName());
	}

	static void waitUntil(java.util.function.BooleanSupplier condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
		}
		act(() -> {});
	}

	static <T> T find(Component c, Class<T> type, String buttonText) {
		if (type.isInstance(c) && (buttonText == null || buttonText.equals(((AbstractButton) c).getText()))) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type, buttonText);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
