import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Lets a file chooser show folders and .png images.
 */
public class ImageFilter extends FileFilter {
	@Override
	public boolean accept (File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".png");
	}
	
	@Override
	public String getDescription () {
		return "PNG Image (*.png)";
	}
}
