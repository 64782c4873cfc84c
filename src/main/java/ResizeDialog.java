import javax.swing.JDialog;

public class ResizeDialog { 
	/**
	 * Owned by Geometry.window; the size is fixed at 500 by 500.
	 */
	public JDialog dialog = new JDialog(Geometry.window, "Resize");
	public int width = 500;
	public int height = 500;
	
	public ResizeDialog(double origRadius) {
		dialog.setSize(width, height);
		dialog.setResizable(false);
		// null centres the dialog on the screen.
		dialog.setLocationRelativeTo(null);
	}
}
