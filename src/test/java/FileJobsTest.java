/*
 * Checks the File menu jobs: Save As, Save, Open and Export. A file chooser or a message dialog is
 * answered as a user would, and the files the program writes into a per-test temporary folder are
 * read back as XML text or as a PNG image.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileJobsTest extends GeometryTestSupport {
	/**
	 * JUnit makes a new, empty folder for each test.
	 */
	@TempDir
	Path folder;

	/** Chooses the menu item and, in its file chooser, the given file. */
	private static JFileChooser choose(JMenuItem item, File file) throws Exception {
		act(item::doClick);
		// A null title accepts any showing window that holds a chooser.
		JFileChooser chooser = waitForDialog(JFileChooser.class, null);
		act(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// The chooser is returned so a caller can approve it again after answering a follow-up
		// dialog.
		return chooser;
	}

	private static void saveAs(File file) throws Exception {
		choose(Geometry.saveAs, file);
		// Waiting for the title to show the file's name makes sure the save has finished before
		// the file is read.
		waitUntil(() -> Geometry.window.getTitle().endsWith(" - " + file.getName()));
	}

	private static String numOfShapes(Path file) throws Exception {
		String xml = Files.readString(file);
		// 13 is the length of "<numOfShapes>". If the tag is missing, indexOf gives -1 and
		// substring throws.
		return xml.substring(xml.indexOf("<numOfShapes>") + 13, xml.indexOf("</numOfShapes>"));
	}

	@Test
	void saveAsAddsTheExtensionAsksBeforeOverwritingAndSaveWritesTheCurrentFile() throws Exception {
		Path file = folder.resolve("drawing.gdf");
		Files.writeString(file, "old");
		drawLine(100, 100, 300, 300);

		// "drawing" is given without an extension. The program adds .gdf, finds the file written
		// above and asks before overwriting it.
		JFileChooser chooser = choose(Geometry.saveAs, folder.resolve("drawing").toFile());
		pressAndWaitClosed(waitForDialog(Dialog.class, "Existing file"), "No");
		// "No" returns to the chooser and leaves the old contents alone.
		assertTrue(chooser.isShowing());
		assertEquals("old", Files.readString(file));
		act(chooser::approveSelection);
		pressAndWaitClosed(waitForDialog(Dialog.class, "Existing file"), "Yes");
		waitUntil(() -> Geometry.window.getTitle().equals("Geometry - drawing.gdf"));
		assertEquals("1", numOfShapes(file));

		drawLine(100, 300, 300, 100);
		// Save writes to the current file with no chooser, so the count rises to 2.
		act(Geometry.save::doClick);
		assertEquals("2", numOfShapes(file));
	}

	@Test
	void saveAndSaveAsShowAnErrorWhenTheFileCannotBeWritten() throws Exception {
		drawLine(100, 100, 300, 300);
		Path sub = Files.createDirectory(folder.resolve("sub"));
		saveAs(sub.resolve("drawing.gdf").toFile());
		// Deleting the folder makes the next write fail.
		Files.delete(sub.resolve("drawing.gdf"));
		Files.delete(sub);
		act(Geometry.save::doClick);
		pressAndWaitClosed(waitForDialog(Dialog.class, "Error"), "OK");
		choose(Geometry.saveAs, sub.resolve("other.gdf").toFile());
		pressAndWaitClosed(waitForDialog(Dialog.class, "Error"), "OK");
		// A failed Save As leaves the title on the last file that was saved.
		assertEquals("Geometry - drawing.gdf", Geometry.window.getTitle());
	}

	@Test
	void saveAsProposesUntitledInTheChoosersFolder() throws Exception {
		act(Geometry.saveAs::doClick);
		JFileChooser chooser = waitForDialog(JFileChooser.class, null);
		// Save As proposes Untitled.gdf in whatever folder the chooser opened in. Cancel then
		// closes it unused.
		assertEquals(new File(chooser.getCurrentDirectory(), "Untitled.gdf"), chooser.getSelectedFile());
		act(chooser::cancelSelection);
	}

	@Test
	void aSelectedShapeIsSavedInItsOwnColour() throws Exception {
		RegularPolygon polygon = drawPolygon("4", "1.0");
		mouse(polygon, MouseEvent.MOUSE_PRESSED, 102, 102, MouseEvent.BUTTON1, 1);
		assertEquals(Color.magenta, polygon.lineColor);
		saveAs(folder.resolve("selected.gdf").toFile());
		// The file stores black, the shape's own colour, not the magenta that marks the selection.
		assertTrue(Files.readString(folder.resolve("selected.gdf"))
				.contains("<lineColor><value>0</value><value>0</value><value>0</value></lineColor>"));
	}

	@Test
	void openAddsTheShapesOfAFileAndTheyAreEditedInPlace() throws Exception {
		// Item 2 is red, so the polygon and the line both get it.
		act(Geometry.setColor.getItem(2)::doClick);
		RegularPolygon polygon = drawPolygon("5", "1.0");
		act(() -> polygon.setBounds(150, 100, polygon.getWidth(), polygon.getHeight()));
		drawLine(0, 300, 200, 300);
		PropertiesDialog textProperties = startText(300, 400);
		fill(textProperties, 0, "Saved");
		pressAndWaitClosed(textProperties, "OK");
		File file = folder.resolve("shapes.gdf").toFile();
		saveAs(file);

		// A new window is started, and one line is drawn there before opening. The opened shapes
		// are then appended after it at indexes 1 to 3.
		act(() -> Geometry.main(new String[0]));
		drawLine(100, 100, 300, 300);
		choose(Geometry.open, file);
		waitUntil(() -> Geometry.drawingArea.shapes.size() == 4);
		assertEquals("Geometry - shapes.gdf", Geometry.window.getTitle());
		RegularPolygon opened = (RegularPolygon) Geometry.drawingArea.shapes.get(1);
		assertEquals(5, opened.sides);
		assertEquals(Color.red, opened.origColor);
		assertEquals(polygon.getBounds(), opened.getBounds());
		assertEquals(Color.red, Geometry.drawingArea.shapes.get(2).origColor);
		assertEquals("Saved", ((CustomText) Geometry.drawingArea.shapes.get(3)).text);

		click(opened, opened.getWidth() / 2, opened.getHeight() / 2, MouseEvent.BUTTON1, 2);
		pressAndWaitClosed(waitForDialog(PropertiesDialog.class, "Properties"), "OK");
		assertEquals(4, Geometry.drawingArea.shapes.size());

		// The same drawing written with indentation opens too.
		act(() -> {
			try {
				Geometry.drawingArea.exportToXML(file, true);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		choose(Geometry.open, file);
		// Opening again appends all four shapes once more, which makes 8.
		waitUntil(() -> Geometry.drawingArea.shapes.size() == 8);
		assertEquals("Saved", ((CustomText) lastShape()).text);
	}

	@Test
	void exportWritesTheDrawingAreaAsAPngImage() throws Exception {
		drawLine(100, 100, 300, 300);
		File file = folder.resolve("picture.png").toFile();
		// The extension .png is added to "picture".
		choose(Geometry.export, folder.resolve("picture").toFile());
		waitUntil(() -> file.length() > 0);
		BufferedImage image = ImageIO.read(file);
		assertEquals(Geometry.drawingArea.getWidth(), image.getWidth());
		assertEquals(Color.black.getRGB(), image.getRGB(200, 200));
		// (50,25) is off the drawn line and must be grey (200,200,200), not the white background.
		assertEquals(new Color(200, 200, 200).getRGB(), image.getRGB(50, 25));
	}
}
