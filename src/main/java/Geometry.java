/*
 * Builds the application's single window and wires each menu command to the shared DrawingArea and
 * its Grid. main sets the look and feel, shows the frame, records its content size, then builds
 * the File, Edit, Draw and Grid menus, creating the DrawingArea before the tools that take it. The
 * window, menus, tools and drawing area are public static fields, so listeners and other classes
 * reach the same objects through Geometry. Listeners run later on the event thread and read
 * drawingArea at that moment. Save, open and export go through file choosers and report failures
 * in error dialogs.
 */
import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

public class Geometry {
	public static JFrame window;

	/**
	 * Size of the frame's content area in pixels, computed in main as the frame size minus its
	 * insets.
	 */
	public static int contentWidth;
	public static int contentHeight;

	public static JMenuBar menuBar;

	public static JMenu fileMenu;
	public static JMenuItem save;
	public static JMenuItem saveAs;
	public static JMenuItem open;
	public static JMenuItem export;
	public static JMenu editMenu;
	public static JMenuItem undo;
	public static JMenuItem redo;
	public static JMenu setColor;
	public static JMenu drawMenu;
	public static JMenuItem drawLine;
	public static JMenuItem drawText; 
	public static JMenuItem drawTriangle;
	public static JMenuItem drawCircle;
	public static JMenuItem drawRegularPolygon;
	public static JMenu gridMenu;
	public static JCheckBoxMenuItem snapToGrid;
	public static JCheckBoxMenuItem snapToVertices;
	public static JCheckBoxMenuItem showGridLines;
	public static JMenu setGridScale;
	
	public static LineTool lineTool;
	public static TextTool textTool;
	/**
	 * Holds the text and line tools, filled in main with the text tool at index 0 and the line
	 * tool at index 1.
	 */
	public static DrawingTool[] drawingTools;
	
	public static DrawingArea drawingArea;
	
	public Geometry () {
		
	}
	
	/**
	 * Converts degrees to radians as a fraction of a full turn: 90 gives 90/360 * 2π = π/2.
	 */
	public static double degToRad (double angle) {
		return angle / 360.0 * (2 * Math.PI);
	}
	
	/**
	 * Inverse of degToRad: π gives π/(2π) * 360 = 180.
	 */
	public static double radToDeg (double angle) {
		return angle / (2.0 * Math.PI) * 360.0;
		
	}
	
	/**
	 * Must run before anything reads the static fields, since they all start null and are assigned
	 * here.
	 */
	public static void main (String[] args) {
		//setup the window to have a nice look
				try {
					// If the platform look and feel can't be loaded, each failure is only printed
					// and Swing keeps its default look.
					UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				} catch (ClassNotFoundException e2) {
					e2.printStackTrace();
				} catch (InstantiationException e2) {
					e2.printStackTrace();
				} catch (IllegalAccessException e2) {
					e2.printStackTrace();
				} catch (UnsupportedLookAndFeelException e2) {
					e2.printStackTrace();
				}
				
				
				
				
				// setup the window and get some info
				window = new JFrame ("Geometry");
				window.setExtendedState(JFrame.MAXIMIZED_BOTH);
				window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				// With a null layout, children keep whatever bounds they set themselves, as Grid
				// does with setBounds.
				window.getContentPane().setLayout(null);
				window.getContentPane().setBackground(Color.WHITE);
				window.setSize(500, 500);
				window.setVisible(true);
				
				
				
				
				// Insets are read after setVisible because a frame that is not yet displayable
				// reports zero insets; the result is the area inside the borders and title bar.
				contentWidth = window.getWidth() - window.getInsets().left - window.getInsets().right;
				contentHeight = window.getHeight() - window.getInsets().top - window.getInsets().bottom;
				
				// create the menubar and drawing area
				menuBar = new JMenuBar();
				
				fileMenu = new JMenu ("File");
				fileMenu.setMnemonic(KeyEvent.VK_F);
				
				save = new JMenuItem ("Save");
				save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
				save.addActionListener(new ActionListener () {
					@Override
					public void actionPerformed(ActionEvent evt) {
						// Save writes straight to the drawing's current openFile; with no such
						// file it falls through to Save As.
						if (drawingArea.openFile != null) {
							try {
								drawingArea.exportToXML(drawingArea.openFile, false);
							} catch (ParserConfigurationException | TransformerException e1) {
								JOptionPane.showMessageDialog(window, "The drawing could not be saved.\n" + e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
							}
						} else {
							// doClick runs the Save As listener synchronously, so the user picks a
							// name before this handler returns.
							saveAs.doClick();
						}
						
					}
			
				});
				fileMenu.add (save);
				
				saveAs = new JMenuItem ("Save As...");
				saveAs.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
				saveAs.addActionListener(new ActionListener () {
					@Override
					public void actionPerformed(ActionEvent evt) {
						// Subclassed so the overwrite check runs on the name that will really be
						// written: the .gdf extension is added first, so typing "plan" checks
						// plan.gdf.
						JFileChooser fc = new JFileChooser () {
							@Override
						    public void approveSelection(){
						        File f = getSelectedFile();
						        String fPath = "";
						        if(f.getPath().endsWith(".gdf")) {
						        	fPath = f.getPath();
						        } else {
						        	fPath = f.getPath() + ".gdf";
						        }
						        File newF = new File (fPath);
						        // Yes accepts and closes the chooser, No or closing the prompt
						        // keep the chooser open for another name, and Cancel closes the
						        // chooser so showSaveDialog returns CANCEL_OPTION and nothing is
						        // written.
						        if(newF.exists() && getDialogType() == SAVE_DIALOG){
						            String message = "The file \"" + newF.getName() + "\" already exists. Do you wan't to overwrite it?";
						            int result = JOptionPane.showConfirmDialog(this,message,"Existing file",JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
						            switch(result){
						                case JOptionPane.YES_OPTION:
						                    super.approveSelection();
						                    return;
						                case JOptionPane.NO_OPTION:
						                    return;
						                case JOptionPane.CLOSED_OPTION:
						                    return;
						                case JOptionPane.CANCEL_OPTION:
						                    cancelSelection();
						                    return;
						            }
						        }
						        super.approveSelection();
						    }        
						};	
						// Pre-fills a default name in the chooser's starting directory.
						fc.setSelectedFile(new File (fc.getCurrentDirectory(), "Untitled.gdf"));
						fc.setFileFilter(new XMLFilter());
						fc.setAcceptAllFileFilterUsed(false);
						fc.setMultiSelectionEnabled(false);
						int returnVal = fc.showSaveDialog(window);
						if (returnVal == JFileChooser.APPROVE_OPTION) {
							String fPath = "";
					        // The chooser still returns the name as typed, so the extension is
					        // appended again here to match the file checked in approveSelection.
					        if(fc.getSelectedFile().getPath().endsWith(".gdf")) {
					        	fPath = fc.getSelectedFile().getPath();
					        } else {
					        	fPath = fc.getSelectedFile().getPath() + ".gdf";
					        }
							File newFile = new File (fPath);
							try {
								drawingArea.exportToXML(newFile, false);
								// Recorded only after a successful write, so a failed Save As
								// leaves the previous target for Save unchanged.
								drawingArea.setOpenFile(newFile);
							} catch (ParserConfigurationException | TransformerException e1) {
								JOptionPane.showMessageDialog(window, "The drawing could not be saved.\n" + e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
							}
						}
					}
			
				});
				fileMenu.add (saveAs);
				
				open = new JMenuItem ("Open...");
				open.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
				open.addActionListener(new ActionListener () {
					@Override
					public void actionPerformed(ActionEvent evt) {
						JFileChooser fc = new JFileChooser ();
						fc.setFileFilter(new XMLFilter());
						fc.setAcceptAllFileFilterUsed(false);
						fc.setMultiSelectionEnabled(false);
						// The chosen file is passed as is; unlike the save paths, no extension is
						// added.
						int returnVal = fc.showOpenDialog(window);
						if (returnVal == JFileChooser.APPROVE_OPTION) {
							try {
								drawingArea.loadFromXML(fc.getSelectedFile());
							} catch (SAXException | IOException | ParserConfigurationException e) {
								JOptionPane.showMessageDialog(window, "The drawing could not be opened.\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
							}
						}
					}
			
				});
				fileMenu.add (open);
				
				
				
				
				export = new JMenuItem ("Export...");
				export.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
				export.addActionListener(new ActionListener () {
					@Override
					public void actionPerformed(ActionEvent evt) {
   						// Turns off the grid's hover marker before the chooser opens and the image
   						// is written.
   						drawingArea.grid.highlightPoint = false;
						// Same overwrite handling as Save As, with .png in place of .gdf.
						JFileChooser fc = new JFileChooser () {
							@Override
						    public void approveSelection(){
						        File f = getSelectedFile();
						        String fPath = "";
						        if(f.getPath().endsWith(".png")) {
						        	fPath = f.getPath();
						        } else {
						        	fPath = f.getPath() + ".png";
						        }
						        File newF = new File (fPath);
						        if(newF.exists() && getDialogType() == SAVE_DIALOG){
						            String message = "The file \"" + newF.getName() + "\" already exists. Do you wan't to overwrite it?";
						            int result = JOptionPane.showConfirmDialog(this,message,"Existing file",JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
						            switch(result){
						                case JOptionPane.YES_OPTION:
						                    super.approveSelection();
						                    return;
						                case JOptionPane.NO_OPTION:
						                    return;
						                case JOptionPane.CLOSED_OPTION:
						                    return;
						                case JOptionPane.CANCEL_OPTION:
						                    cancelSelection();
						                    return;
						            }
						        }
						        super.approveSelection();
						    }        
						};
						fc.setFileFilter(new ImageFilter());
						fc.setAcceptAllFileFilterUsed(false);
						fc.setMultiSelectionEnabled(false);
						int returnVal = fc.showSaveDialog(window);
						if (returnVal == JFileChooser.APPROVE_OPTION) {
							String fPath = "";
					        if(fc.getSelectedFile().getPath().endsWith(".png")) {
					        	fPath = fc.getSelectedFile().getPath();
					        } else {
					        	fPath = fc.getSelectedFile().getPath() + ".png";
					        }
							File newFile = new File (fPath);
							drawingArea.exportToPNG(newFile);
							// Lays out and repaints the window once the image has been written.
							window.validate();
							window.repaint();
						}
					}
			
				});
				fileMenu.add (export);
				
				
				menuBar.add(fileMenu);
				editMenu = new JMenu ("Edit");
				editMenu.setMnemonic(KeyEvent.VK_E);
				
				
				undo = new JMenuItem ("Undo");
				undo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK));
				// Undo and Redo start disabled; a disabled Swing item also ignores its
				// accelerator, so Ctrl+Z and Ctrl+Y do nothing until the items are enabled.
				undo.setEnabled(false);
				undo.addActionListener(new ActionListener () {
					@Override
					public void actionPerformed(ActionEvent evt) {
						drawingArea.undoRedo.undo();
					}
			
				});
				editMenu.add (undo);
				
				redo = new JMenuItem ("Redo");
				redo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, ActionEvent.CTRL_MASK));
				redo.setEnabled(false);
				redo.addActionListener(new ActionListener () {
					@Override
					public void actionPerformed(ActionEvent evt) {
						drawingArea.undoRedo.redo();
					}
			
				});
				editMenu.add (redo);
				
				
				
				// Created before the Draw menu because TextTool and LineTool take it in their
				// constructors; the earlier listeners only read the static field when clicked, so
				// they can be built first.
				drawingArea = new DrawingArea (100);
				window.getContentPane().add(drawingArea);
				
				
				
				// The four radio items below share one ButtonGroup, so choosing one clears the
				// others; each sets drawingArea.drawColor directly, and Black starts selected.
				setColor = new JMenu ("Set Line Color");
				JMenuItem black = new JRadioButtonMenuItem ("Black");
				black.setSelected(true);
				black.addActionListener(new ActionListener () {

					@Override
					public void actionPerformed(ActionEvent e) {
						drawingArea.drawColor = Color.black;	
					}
					
				});
				setColor.add(black);
				JMenuItem blue = new JRadioButtonMenuItem ("Blue");
				blue.addActionListener(new ActionListener () {

					@Override
					public void actionPerformed(ActionEvent e) {
						drawingArea.drawColor = Color.blue;	
					}
					
				});
				setColor.add(blue);
				JMenuItem red = new JRadioButtonMenuItem ("Red");
				red.addActionListener(new ActionListener () {

					@Override
					public void actionPerformed(ActionEvent e) {
						drawingArea.drawColor = Color.red;	
					}
					
				});
				setColor.add(red);
				JMenuItem green = new JRadioButtonMenuItem ("Green");
				green.addActionListener(new ActionListener () {

					@Override
					public void actionPerformed(ActionEvent e) {
						drawingArea.drawColor = Color.green;	
					}
					
				});
				setColor.add(green);
				ButtonGroup group = new ButtonGroup();
				group.add(black);
				group.add(blue);
				group.add(red);
				group.add(green);
				
				editMenu.add(setColor);
				menuBar.add(editMenu);
						
				drawMenu = new JMenu ("Draw");
				drawMenu.setMnemonic(KeyEvent.VK_D);
				
				drawText = new JCheckBoxMenuItem ("Text");
				// Each tool gets its own menu item so it can clear the check mark when it
				// finishes, as LineTool.deselect does, and the tool itself is the item's
				// ActionListener.
				textTool = new TextTool (drawingArea, drawText);
				drawText.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK));
				drawText.addActionListener(textTool);
				
				drawMenu.add(drawText);

				
				drawLine = new JCheckBoxMenuItem ("Line");
				lineTool = new LineTool (drawingArea, drawLine);
				drawLine.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK));
				drawLine.addActionListener(lineTool);
				
				drawMenu.add(drawLine);
				
				drawingTools = new DrawingTool [2];
				drawingTools[0] = textTool;
				drawingTools[1] = lineTool;
				
				
				// Opens an empty 600 by 300 dialog; setLocationRelativeTo(null) centres it on the
				// screen rather than on the window.
				drawTriangle = new JMenuItem ("Triangle...");
				drawTriangle.addActionListener(new ActionListener () {
					@Override
					public void actionPerformed(ActionEvent evt) {
						JDialog dialog = new JDialog (window, "Draw Triangle");
						dialog.setSize(600, 300);
						dialog.setLocationRelativeTo(null);
						dialog.setVisible(true);
						
					}
			
				});
				
				// Same empty dialog as the triangle item, titled Draw Circle.
				drawCircle = new JMenuItem ("Circle..");
				drawCircle.addActionListener(new ActionListener () {
					@Override
					public void actionPerformed(ActionEvent evt) {
						JDialog dialog = new JDialog (window, "Draw Circle");
						dialog.setSize(600, 300);
						dialog.setLocationRelativeTo(null);
						dialog.setVisible(true);
						
					}
			
				});
				
				drawRegularPolygon = new JMenuItem ("Regular Polygon...");
				drawRegularPolygon.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
				drawRegularPolygon.addActionListener(new ActionListener () {
					@Override
					public void actionPerformed(ActionEvent evt) {
						// Builds a shape from fixed starting values and shows its properties
						// window; the shape is not added to the drawing in this handler.
						RegularPolygon defaultShape = new RegularPolygon (3, 1.0, 0.0, new Point (0, 0), 5, drawingArea);
						defaultShape.properties.setVisible(true);
						
					}
			
				});
				drawMenu.add(drawRegularPolygon);	
				menuBar.add(drawMenu);
				
				gridMenu = new JMenu ("Grid");
				gridMenu.setMnemonic(KeyEvent.VK_G);
				
				snapToGrid = new JCheckBoxMenuItem ("Snap to Grid");
				snapToGrid.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK));
				// The check mark starts on to match Grid.snapTo, which also starts true.
				snapToGrid.setSelected(true);
				snapToGrid.addActionListener(new ActionListener () {
					@Override
					public void actionPerformed(ActionEvent evt) {
						// The flag is flipped rather than read from the menu item, so the check
						// mark and the grid agree only because both start true; the same holds for
						// the two items below.
						if (drawingArea.grid.snapTo) {
							drawingArea.grid.snapTo = false;
						} else {
							drawingArea.grid.snapTo = true;
						}
						window.repaint();
					}
			
				});
				gridMenu.add(snapToGrid);
				
				snapToVertices = new JCheckBoxMenuItem ("Snap to Vertices");
				snapToVertices.setSelected(true);
				snapToVertices.addActionListener(new ActionListener () {

					@Override
					public void actionPerformed(ActionEvent e) {
						if (drawingArea.grid.snapToVertices) {
							drawingArea.grid.snapToVertices = false;
						} else {
							drawingArea.grid.snapToVertices = true;
						}
						window.repaint();
					}
					
				});
				gridMenu.add(snapToVertices);
				
				showGridLines = new JCheckBoxMenuItem ("Show Grid Lines");
				showGridLines.setSelected(true);
				showGridLines.addActionListener(new ActionListener () {
					@Override
					public void actionPerformed(ActionEvent evt) {
						if (drawingArea.grid.drawGridLines) {
							drawingArea.grid.drawGridLines = false;
							window.validate();
							window.repaint();
						} else {
							drawingArea.grid.drawGridLines = true;
							window.validate();
							window.repaint();
						}
					}
			
				});
				gridMenu.add(showGridLines);
				
				setGridScale = new JMenu ("Set Scale");
				menuBar.add(gridMenu);
				
				// The menu bar is attached after the frame is visible, so validate and repaint are
				// needed to lay it out and draw it.
				window.setJMenuBar(menuBar);
				window.validate();
				window.repaint();
				
				
				
		}
}
