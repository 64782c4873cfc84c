/*
 * Popup menu for a shape with a single Resize item that shows the dialog held in resizeDialog.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ShapePopupMenu extends JPopupMenu {
	public CustomShape source;
	public JMenuItem resize;
	/**
	 * The owning shape must assign this; the item reads it on click.
	 */
	public ResizeDialog resizeDialog;
	
	public ShapePopupMenu(CustomShape _source) {
		source = _source;
		
		resize = new JMenuItem("Resize...");
		resize.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resizeDialog.dialog.setVisible(true);
			}
		});
		add(resize);
	}
}
