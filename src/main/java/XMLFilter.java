import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Lets a file chooser show folders and .gdf drawings.
 */
public class XMLFilter extends FileFilter {
	@Override
	public boolean accept (File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".gdf");
	}
	
	@Override
	public String getDescription () {
		return "Geometry Drawing (*.gdf)";
	}
}
