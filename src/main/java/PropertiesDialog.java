import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Abstract base for property editors; subclasses supply receiveValues and customValidate, and read
 * fields from allFields in the order they were added.
 */
public abstract class PropertiesDialog extends JDialog implements ActionListener, dialogAccept {
	/**
	 * The field types that addField takes.
	 */
	public static final int INTEGER_FIELD 	= 0;
	public static final int DOUBLE_FIELD  	= 1;
	public static final int STRING_FIELD  	= 2;
	
	/*
	 * Attr: fieldWidth
	 * Desc: defines what the width of a field is on screen
	 */
	private int fieldWidth = 150;
	
	/*
	 * Attr: fieldHeight
	 * Desc: defines what the height of a field is on screen
	 */
	private int fieldHeight = 50;
	
	/*
	 * Attr: fieldsPanel
	 * Desc: used to neatly organize and place fields on screen
	 */
	private JPanel fieldsPanel = new JPanel();
	
	/*
	 * Attr: okButton
	 * Desc: user can click to pass values to the receiveValues() function
	 */
	private JButton okButton = new JButton("OK");
	
	/*
	 * Attr: cancelButton
	 * Desc: user can click to cancel out of dialog
	 */
	private JButton cancelButton = new JButton("Cancel");
	
	/*
	 * Attr: buttonPanel
	 * Desc: organizes ok and cancel buttons at bottom of dialog
	 */
	private JPanel buttonPanel = new JPanel();
	
	/*
	 * Attr: numOfFields
	 * Desc: total number of fields
	 */
	int numOfFields = 0;
	
	/*
	 * Attr: integerFields
	 * Desc: list of integer fields
	 */
	protected ArrayList<JTextField> integerFields = new ArrayList<JTextField>();
	
	/*
	 * Attr: doubleFields
	 * Desc: list of decimal fields
	 */
	protected ArrayList<JTextField> doubleFields  = new ArrayList<JTextField>();
	
	/*
	 * Attr: stringFields
	 * Desc: list of string fields
	 */
	protected ArrayList<JTextField> stringFields  = new ArrayList<JTextField>();
	
	/*
	 * Attr: allFields
	 * Desc: list of all fields
	 */
	protected ArrayList<Object> allFields = new ArrayList<Object>();
	
	public PropertiesDialog(int numOfFields) {
		/*
		  Description: 
		  
		  This function instantiates a PropertiesDialog
		  
		  Inputs:
		  
		  numOfFields: total number of fields
		 */
		this.numOfFields = numOfFields;
		
		setTitle("Properties");
		// Width is two field widths and height allows five extra rows; for example, 5 fields give
		// 300 by 500.
		setSize(fieldWidth * 2, fieldHeight * (numOfFields + 5));
		setLocationRelativeTo(null);
		
		// Rows are nonzero, so GridLayout ignores the column count; each field panel and the
		// button panel take one full-width row.
		fieldsPanel.setLayout(new GridLayout(numOfFields + 1, 2, 0, 0));
		fieldsPanel.setBorder(BorderFactory.createEmptyBorder(20, 0, -20, 0));
		add(fieldsPanel);
		buttonPanel.setLayout(new FlowLayout());
		
		// Buttons are 80% of a field cell, so 120 by 40 with the defaults.
		okButton.setPreferredSize(new Dimension((int)(fieldWidth * .8), (int)(fieldHeight * .8)));
		okButton.addActionListener(this);
		
		cancelButton.setPreferredSize(new Dimension((int)(fieldWidth * .8), (int)(fieldHeight * .8)));
		// Cancel closes without calling receiveValues, so the shape keeps its old values.
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});
		
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		
		// Application modal, so setVisible(true) blocks the caller until the dialog is disposed.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
	}
	
	public void addField(String labelText, String defaultText, int type) {
		/*
		  Description: 
		  
		  This function adds a field to the dialog box
		  
		  Inputs:
		  
		  labelText   : string containing label text
		  defaultText : string containing default text that appears in the field
		  type		  : integer constant that indicates what type of field it is
		 */
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());
		
		JLabel label = new JLabel(labelText, JLabel.LEFT);
		label.setPreferredSize(new Dimension((int)(fieldWidth * .8), (int)(fieldHeight * .6)));
		
		JTextField textField = new JTextField();
		textField.setText(defaultText);
		textField.setPreferredSize(new Dimension((int)(fieldWidth * .8), (int)(fieldHeight * .6)));
		// Pressing Enter in any field goes through the OK button, so it gets the same validation.
		textField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okButton.doClick();
			}
		});
		// Selecting all on focus lets typing replace the old value.
		textField.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent evt) {
				JTextField current = (JTextField)evt.getSource();
				current.selectAll();
			}
			public void focusLost(FocusEvent evt) {
			}
		});
		
		panel.add(label);
		panel.add(textField);
		fieldsPanel.add(panel);
		
		// Other types go only into allFields and are never format-checked.
		if (type == INTEGER_FIELD) {
			integerFields.add(textField);
		} else if (type == DOUBLE_FIELD) {
			doubleFields.add(textField);
		} else if (type == STRING_FIELD) {
			stringFields.add(textField);
		}
		
		// The index in allFields equals the call order across addField and addDropDownListField.
		allFields.add(textField);
	}
	
	public void addDropDownListField(String labelText, String[] options, int defaultOption) {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());
		
		JLabel label = new JLabel(labelText, JLabel.LEFT);
		label.setPreferredSize(new Dimension((int)(fieldWidth * .8), (int)(fieldHeight * .6)));
		JComboBox<String> list = new JComboBox<String>(options);
		// defaultOption must be an index into options.
		list.setSelectedIndex(defaultOption);
		list.setPreferredSize(new Dimension((int)(fieldWidth * .8), (int)(fieldHeight * .6)));
		
		panel.add(label);
		panel.add(list);
		fieldsPanel.add(panel);
		
		// Drop-downs join allFields only and are never validated.
		allFields.add(list);
	}
	
	private boolean validateFields() {
		/*
		  Description: 
		  
		  This function runs verification and validation checks on all integer and decimal fields
		 */
		boolean result = true;
		String value = "";
		for (JTextField iField : integerFields) {
			value = iField.getText();
			// Digits only, so an empty string, a sign, spaces or a decimal point all fail.
			if (!(value.matches("^[0-9]+$") && value.length() > 0)) {
				result = false;
			}
		}
		for (JTextField dField : doubleFields) {
			value = dField.getText();
			// For example, "0" and "2.5" pass, while ".5", "1." and "-1" fail.
			if (!(value.matches("^[0-9]\\d*(\\.\\d+)?$") && value.length() > 0)) {
				result = false;
			}
		}
		
		// customValidate is only reached once every integer and decimal field matches its pattern.
		if (result == true && !customValidate()) {
			result = false;
		}
		
		return result;
	}
	
	public void setVisible(boolean b) {
		/*
		  Description: 
		  
		  This function adds the buttonPanel to fieldsPanel
		 */
		fieldsPanel.add(buttonPanel);
		// Adding the button panel here puts it after every field; re-adding the same component
		// keeps it last.
		super.setVisible(b);
	}
	/**
	 * A valid OK leaves the dialog open unless receiveValues disposes it; invalid input keeps the
	 * typed values.
	 */
	public void actionPerformed(ActionEvent evt) {
		if (validateFields()) {
			receiveValues(allFields);
		} else {
			JOptionPane.showMessageDialog(this, "Some of the fields have invalid values", "Invalid Values", JOptionPane.ERROR_MESSAGE);
		}
	}

}
