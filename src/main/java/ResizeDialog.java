import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * Asks for a new radius; the shape that makes it says in resize what a valid radius does.
 */
public abstract class ResizeDialog { 
	/**
	 * A Properties dialog with one Radius field, so the same checks and "Invalid Values" message
	 * apply.
	 */
	public JDialog dialog;
	
	public ResizeDialog(double origRadius) {
		PropertiesDialog radiusDialog = new PropertiesDialog(1) {
			public void receiveValues(ArrayList<Object> values) {
				JTextField radiusField = (JTextField)values.get(0);
				ResizeDialog.this.resize(Double.parseDouble(radiusField.getText()));
				dispose();
				Geometry.window.validate();
				Geometry.window.repaint();
			}
			public boolean customValidate() {
				// The field already matched the decimal pattern, so only zero is left to reject.
				return Double.parseDouble(doubleFields.get(0).getText()) > 0;
			}
		};
		radiusDialog.setTitle("Resize");
		radiusDialog.addField("Radius", Double.toString(origRadius), PropertiesDialog.DOUBLE_FIELD);
		dialog = radiusDialog;
		dialog.setResizable(false);
	}
	
	public abstract void resize(double newRadius);
}
