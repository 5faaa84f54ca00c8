import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Turns a parsed WidgetNode tree into the Swing statements of a generated app class, filled into a
 * text template and written as <AppName>.java.
 */
public class CodeGen  {

  private final static String TEMPLATE_FNM = "TemplateForGUI.txt";

  private final static int SPINNER_WIDTH = 10;    // default width of text component within Spinner components

  private WidgetNode widgetTree;
  /**
   * Shared suffix for every generated variable name; it only ever grows, so each generated name
   * such as panel__3 or slider__7 is unique within one run.
   */
  private int varCounter;
  /**
   * Button group names already declared in the generated code, kept so each ButtonGroup is
   * declared only once.
   */
  private ArrayList<String> groupNames;




  public CodeGen(WidgetNode widgetTree)
  { varCounter = 0;
    this.widgetTree = widgetTree;
    groupNames = new ArrayList<String>();
  }


  /**
   * For "demo.txt" the app name is "DemoApp". The file name needs a '.' after its first character,
   * or substring throws.
   */
  public void makeGUICode(String fnm)
  { // replace the file extension by App, and capitalise the app name
    String appName = fnm.substring(0,1).toUpperCase() +
              fnm.substring(1, fnm.lastIndexOf('.')) + "App";
    // The top panel is added to getContentPane(), so the generated code must run inside a
    // JFrame-like class supplied by the template.
    saveCode(appName, genPanel(widgetTree, "getContentPane()").toString().trim());
  }



  private void saveCode(String appName, String guiCode)
  {
    String timeStamp =  (new SimpleDateFormat( "EEEE, d MMMMM yyyy, HH:mm")).format(new Date());
                // get the current time

    // fill in the template text

    String code = loadFile(TEMPLATE_FNM);
    // replaceAll reads appName as a regex replacement, so a '$' or '\' in it would be treated
    // specially; the other two markers use literal replace.
    code = code.replaceAll("#NAME", appName);
    code = code.replace("#DATE", timeStamp);
    // The GUI code is inserted last, so a "#NAME" or "#DATE" inside widget text is left untouched.
    code = code.replace("#GUI_CODE", guiCode);

    try {
      // The output lands in the current working directory, overwriting any file of the same name.
      FileWriter fw = new FileWriter( new File(appName +".java") );
      fw.write(code);
      fw.close();
      System.out.println("Wrote GUI code to " + appName + ".java");
    }
    catch (IOException e)
    { System.out.println("Could not write GUI code to " + appName + ".java"); }
  } // end of saveCode()



  /**
   * Any missing or unreadable file ends the whole program with exit code 1 instead of returning.
   */
  static String loadFile(String fnm)
  // loadFile() : load a file from the file system, return its contents as a String
  {
    StringBuilder sb = new StringBuilder();
    BufferedReader br = null;

    try {
      br = new BufferedReader( new FileReader(fnm) );
      String line = null;

      // read line by line, so insert a \n at the end of each line

      while ((line = br.readLine()) != null) {
        // readLine strips line endings, so each line gets a "\n" back; the result always ends with
        // one.
        sb.append(line + "\n");
      }
    }
    catch (FileNotFoundException e)
    { System.out.println(fnm + " not found");
      System.exit(1);
    }
    catch (IOException e)
    { System.out.println("Problem reading from " + fnm);
      System.exit(1);
    }
    finally {
      try {
        // br is still null when the FileReader constructor failed, so this check avoids closing
        // nothing.
        if (br != null)
          br.close();
      }
      catch (IOException e) {}
    }

    return sb.toString();
  } // end of loadFile()



  /* -------------------- code generation routines -------------------- */

  private StringBuilder genPanel(WidgetNode panelWN, String parent)
  // handles a panel and all its nested comps
  { String panelNm = "panel__" + varCounter;
    // Taken before genContainer runs, so the outer panel always gets a lower number than its
    // nested widgets.
    varCounter++;

    StringBuilder sb = new StringBuilder();
    sb.append("    JPanel " + panelNm +
              " = new JPanel();\n");   // construct panel

    sb.append(genContainer(panelWN, panelNm));
    // The panel is added to its parent only after all of its children are built and added.
    sb.append("\n"+ addToContainer(parent, panelWN, panelNm));       // add panel to its parent container

    return sb;
  } // end of genPanel()



  private StringBuilder genContainer(WidgetNode containerWN, String containerNm)
  // used by genPanel()
  { StringBuilder sb = genLayout(containerWN, containerNm);

    // if this container has a border, then add that too

    String edgeTitleStr = containerWN.getEdgeTitle();
    if (edgeTitleStr != null) {
      if (edgeTitleStr.equals(""))
        sb.append("    " + containerNm + ".setBorder( " +
                    "BorderFactory.createLineBorder(Color.BLUE.brighter()));\n");
      else
        sb.append("    " + containerNm + ".setBorder( " +
                    "BorderFactory.createTitledBorder(\"" + edgeTitleStr + "\"));\n");
    }

    ArrayList<WidgetNode> children = containerWN.getChildren();
    Iterator<WidgetNode> it = children.iterator();
    while (it.hasNext()) {
      WidgetNode wn = it.next();
      sb.append("\n"+ genWidget(wn, containerNm));   // nested widgets are built
    }

    return sb;
  } // end of genContainer()



  /**
   * A border position of NO_POS means no BorderLayout constraint, giving a plain add(nm).
   */
  private String addToContainer(String parent, WidgetNode wn, String nm)
  // make a string for adding a widget to a parent container
  { if (wn.getBorderPos() == WidgetNode.NO_POS)
      return "    " + parent + ".add(" + nm + ");\n";
    else // wn.getBorderPos() will be one of EAST, WEST, SOUTH, NORTH, ...
      return "    " + parent + ".add(" + nm + ", BorderLayout." +
                  wn.getBorderPosName().toUpperCase() + ");\n";
  } // end of addToContainer()



  /**
   * Layout codes: flow, grid with rows and columns, border, vertical box, horizontal box. Any
   * other code prints a message and emits no layout line.
   */
  private StringBuilder genLayout(WidgetNode containerWN, String containerNm)
  // add the layout manager for the container
  { switch (containerWN.getLayoutType()) {
      case WidgetNode.FLOW:
        return new StringBuilder("    " + containerNm +
                  ".setLayout( new FlowLayout());\n");
      case WidgetNode.GRID:
        return new StringBuilder("    " + containerNm +
                  ".setLayout( new GridLayout(" + containerWN.getRows() + ", " +
                      containerWN.getColumns() + "));\n");
      case WidgetNode.BORDER:
        return new StringBuilder("    " + containerNm +
                  ".setLayout( new BorderLayout());\n");
      case WidgetNode.VBOX:
        // BoxLayout needs the container it manages, so the panel name appears twice in the emitted
        // statement.
        return new StringBuilder("    " + containerNm +
                  ".setLayout( new BoxLayout(" + containerNm + ", BoxLayout.Y_AXIS));\n");
      case WidgetNode.HBOX:
        return new StringBuilder("    " + containerNm +
                  ".setLayout( new BoxLayout(" + containerNm + ", BoxLayout.X_AXIS));\n");
      default:
        System.out.println("Layout not found");
    }
    return new StringBuilder();
  } // end of genLayout()



  /**
   * An unknown widget type code prints a message and contributes no code.
   */
  private StringBuilder genWidget(WidgetNode wn, String parent)
  // make the code for the component
  { switch (wn.getWidgetType()) {
      case WidgetNode.PANEL:
        // A nested panel recurses back through genContainer, so trees of any depth are handled.
        return genPanel(wn,parent);
      case WidgetNode.LABEL:
        return genLabel(wn,parent);
      case WidgetNode.BUTTON:
        return genButton(wn,parent);
      case WidgetNode.RADIO:
        return genRadio(wn,parent);
      case WidgetNode.CHECKBOX:
        return genCheckbox(wn,parent);
      case WidgetNode.HSPACE:
        return genSpace(wn, parent, true);
      case WidgetNode.VSPACE:
        return genSpace(wn, parent, false);
      case WidgetNode.TEXTFIELD:
             return genTextfield(wn, parent);
      case WidgetNode.TEXTAREA:
        return genTextarea(wn, parent);
      case WidgetNode.POPDOWN:
        return genPopdown(wn, parent);
      case WidgetNode.LIST:
        return genList(wn, parent);
      case WidgetNode.SPINNER:
        return genSpinner(wn, parent);
      case WidgetNode.PASSWORD:
             return genPasswordfield(wn, parent);
      case WidgetNode.HSLIDER:
        return genSlider(wn, parent, true);
      case WidgetNode.VSLIDER:
        return genSlider(wn, parent, false);
      case WidgetNode.CANVAS:
        return genCanvas(wn, parent);
      default:
        System.out.println("Component not recognized");
    }
    return new StringBuilder();
  } // end of genWidget()



  private StringBuilder genLabel(WidgetNode labelWN, String parent)
  { String labelNm = makeName(labelWN);

    StringBuilder sb = new StringBuilder();
    String text = labelWN.getData();
    // Any text containing a '.' is taken as an image file, so "Hello." also becomes an ImageIcon
    // label.
    if (!isFileName(text))
      sb.append("    JLabel " + labelNm +
                " = new JLabel(\"" + text + "\");\n");
    else   // convert to an image icon
      sb.append("    JLabel " + labelNm + " = new JLabel( " +
                    "new ImageIcon(\"" + text + "\"));\n");

    sb.append(addToContainer(parent, labelWN, labelNm));

    return sb;
  } // end of genLabel()



  /**
   * An explicit name is used as-is; the generator neither checks it for uniqueness nor advances
   * the counter for it. Only unnamed widgets use up a counter value.
   */
  private String makeName(WidgetNode wn)
  // create a name for the widget variable, from the widget's name attribute or
  //  from the widget type string concatenated to the varCounter counter
  { String name = wn.getName();
    if (name == null) {
      name = wn.getWidgetTypeName() + "__" + varCounter;
      varCounter++;
    }
    return name;
  } // end of makeName()



  private boolean isFileName(String lbl)
  { return (lbl.indexOf('.') != -1);  }



  private StringBuilder genButton(WidgetNode buttonWN, String parent)
  { String buttonNm = makeName(buttonWN);
    String buttonStr = buttonWN.getData();
    StringBuilder sb = new StringBuilder("    JButton " + buttonNm +
                 " = new JButton(\"" + buttonStr + "\");\n");

    sb.append(addToContainer(parent, buttonWN, buttonNm));

    // add buttons to a listener so that something happens when it's pressed

    sb.append(genActionListener(buttonNm, buttonStr));

    return sb;
  } // end of genButton()



  private StringBuilder genRadio(WidgetNode radioWN, String parent)
  /* A radio button should be in a group. If a button doesn't have a group name, then
     it isn't added to any group, and so won't behave like a radio button. */
  { String radioNm = makeName(radioWN);
    String radioStr = radioWN.getData();
    StringBuilder sb = new StringBuilder("    JRadioButton " + radioNm +
                 " = new JRadioButton(\"" + radioStr + "\", " + radioWN.isOn() + ");\n");

    // construct the button group the radio button belongs to

    String groupNm = radioWN.getGroupName();
    if (groupNm != null) {
      // isKnownGroup also records the name, so the first radio button in a group emits its
      // declaration and later ones only add to it.
      if (!isKnownGroup(groupNm))
               sb.append("    ButtonGroup " + groupNm + " = new ButtonGroup();\n");
      sb.append("    " + groupNm + ".add(" + radioNm + ");\n");
    }

    // else button group is not specified

    sb.append(addToContainer(parent, radioWN, radioNm));
    sb.append(genItemListener(radioNm, radioStr));

    return sb;
  } // end of genRadio()




  private boolean isKnownGroup(String groupNm)
  /* Groups may appear more than once in the input file, so we need to be careful
     about declaring the button group once. `groupNames' is a field for
     holding the names of button groups seen so far */
  { Iterator<String> it = groupNames.iterator();
    while (it.hasNext()) {
      String nm = it.next();
      if (nm.equals(groupNm))
        return true;
    }

    // so new button group found
    groupNames.add(groupNm);
    return false;
  } // end of isKnownGroup()




  private StringBuilder genCheckbox(WidgetNode checkboxWN, String parent)
  { String cboxNm = makeName(checkboxWN);
    String cboxStr = checkboxWN.getData();
    StringBuilder sb = new StringBuilder("    JCheckBox " + cboxNm +
                 " = new JCheckBox(\"" + cboxStr + "\", " + checkboxWN.isOn() + ");\n");

    sb.append(addToContainer(parent, checkboxWN, cboxNm));
    sb.append(genItemListener(cboxNm, cboxStr));

    return sb;
  } // end of genCheckbox()



  private StringBuilder genTextfield(WidgetNode textfieldWN, String parent)
  { String textfieldNm = makeName(textfieldWN);
    StringBuilder sb = new StringBuilder("    JTextField " + textfieldNm +
                 " = new JTextField(\"" + textfieldWN.getData() + "\", " +
                 textfieldWN.getColumns() + ");\n");

    sb.append(addToContainer(parent, textfieldWN, textfieldNm));
    sb.append(genTextActionListener(textfieldNm));

    return sb;
  } // end of genTextfield()



  private StringBuilder genPasswordfield(WidgetNode pwfWN, String parent)
  { String pwfNm = makeName(pwfWN);
    StringBuilder sb = new StringBuilder("    JPasswordField " + pwfNm +
                 " = new JPasswordField(" + pwfWN.getColumns() + ");\n");

    sb.append(addToContainer(parent, pwfWN, pwfNm));
    sb.append(genPasswordListener(pwfNm));

    return sb;
  } // end of genPasswordfield()



  private StringBuilder genTextarea(WidgetNode textareaWN, String parent)
  { String textareaNm = makeName(textareaWN);
    StringBuilder sb = new StringBuilder("    JTextArea " + textareaNm +
                 " = new JTextArea(\"" + textareaWN.getData() + "\", " +
                 textareaWN.getRows() + ", " + textareaWN.getColumns() + ");\n");
    // The scroll pane, not the text area, is added to the parent, so the placement constraint
    // applies to the scroll pane.
    sb.append("    " + textareaNm + ".setLineWrap(true);\n");

    String scrollNm = "scroll__" + varCounter;
    varCounter++;
    sb.append("    JScrollPane " + scrollNm + " = new JScrollPane(" + textareaNm + ");\n");

    sb.append(addToContainer(parent, textareaWN, scrollNm));

    sb.append(genDocListener(textareaNm));

    return sb;
  } // end of genTextarea()


  private StringBuilder genPopdown(WidgetNode popdownWN, String parent)
  { String popdownNm = makeName(popdownWN);

    String items = "popdownItems__" + varCounter;
    varCounter++;
    StringBuilder sb = new StringBuilder(genItemsArray(items, popdownWN.getParams()));

    sb.append("    JComboBox " + popdownNm + " = new JComboBox(" + items + ");\n");

    sb.append(addToContainer(parent, popdownWN, popdownNm));
    sb.append(genPopDownListener(popdownNm));

    return sb;
  } // end of genPopdown()




  /**
   * The emitted array holds the params in order, with no trailing comma. An empty list makes
   * items.get(-1) throw.
   */
  private StringBuilder genItemsArray(String itemNm, ArrayList<String> items)
  { StringBuilder sb = new StringBuilder();
    sb.append("    String[] " + itemNm + " = {\n");
    sb.append("        ");
    for (int i=0; i < items.size()-1; i++)
      sb.append("\"" + items.get(i) + "\", ");
    // The last item is written outside the loop so no comma follows it. For ["a","b"] this gives
    // "a", "b" };
    sb.append("\"" + items.get(items.size()-1) + "\" };\n"); // end with no comma
    return sb;
  } // end of genItemsArray()




  private StringBuilder genList(WidgetNode listWN, String parent)
  { String listNm = makeName(listWN);

    String items = "listItems__" + varCounter;
    varCounter++;
    StringBuilder sb = new StringBuilder(genItemsArray(items, listWN.getParams()));

    sb.append("    JList " + listNm + " = new JList(" + items + ");\n");

    sb.append(addToContainer(parent, listWN, listNm));
    sb.append(genListListener(listNm));

    return sb;
  } // end of genList()



  private StringBuilder genSpinner(WidgetNode spinnerWN, String parent)
  { String spinnerNm = makeName(spinnerWN);

    String items = "spinnerItems__" + varCounter;
    varCounter++;
    StringBuilder sb = new StringBuilder(genItemsArray(items, spinnerWN.getParams()));

    // The model is declared final because the generated anonymous listener reads it directly.
    String spinModel = "spinModel__" + varCounter;
    varCounter++;
    sb.append("    final SpinnerListModel " + spinModel + " = new SpinnerListModel(" +
                 items + ");\n");
    sb.append("    JSpinner " + spinnerNm + " = new JSpinner(" + spinModel + ");\n");

    // the following lines set the number of columns of text in the spinner

    String editor = "editor__" + varCounter;
    varCounter++;
    String spinTextField = "textfield__" + varCounter;
    varCounter++;
    sb.append("    JComponent " + editor + " = " + spinnerNm + ".getEditor();\n");
    // The cast is valid only while the spinner keeps a DefaultEditor, which holds for the default
    // editor of a list model.
    sb.append("    JTextField " + spinTextField + " = ((JSpinner.DefaultEditor)" + editor +
                   ").getTextField();\n");
    sb.append("    if (" + spinTextField + " != null)\n");
    sb.append("      " + spinTextField + ".setColumns(" + SPINNER_WIDTH +");\n");

    sb.append(addToContainer(parent, spinnerWN, spinnerNm));
    // The listener is attached to the model, not the spinner, so the emitted code calls getValue
    // on the model.
    sb.append(genSpinnerListener(spinModel));

    return sb;
  } // end of genSpinner()



  private StringBuilder genSlider(WidgetNode sliderWN, String parent, boolean isHoriz)
  { String sliderNm = "slider__" + varCounter;
    varCounter++;

    StringBuilder sb = new StringBuilder();
    if (isHoriz)
      sb.append("    JSlider " + sliderNm + " = new JSlider();\n");
    else   // vertical
      sb.append("    JSlider " + sliderNm + " = new JSlider(JSlider.VERTICAL);\n");

    sb.append(addToContainer(parent, sliderWN, sliderNm));
    sb.append(genSliderListener(sliderNm));

    return sb;
  } // end of genSlider()



  private StringBuilder genSpace(WidgetNode spaceWN, String parent, boolean isHoriz)
  { String spaceNm = "space__" + varCounter;
    varCounter++;

    int numSpaces = spaceWN.getNumSpaces();
    StringBuilder sb = new StringBuilder();
    if (isHoriz)
      sb.append("    Component " + spaceNm + " = Box.createHorizontalStrut(" + numSpaces + ");\n");
    else
      sb.append("    Component " + spaceNm + " = Box.createVerticalStrut(" + numSpaces + ");\n");

    sb.append(addToContainer(parent, spaceWN, spaceNm));
    return sb;
  } // end of genSpace()



  private StringBuilder genCanvas(WidgetNode canvasWN, String parent)
  { String canvasNm = makeName(canvasWN);
    StringBuilder sb = new StringBuilder("    CanvasPanel " + canvasNm +
                       " = new CanvasPanel();\n");

    // the preferred size of the canvas needs to be set

    sb.append("    " + canvasNm + ".setPreferredSize( new Dimension(" +
              canvasWN.getColumns() + ", " + canvasWN.getRows() + "));\n");

    sb.append(addToContainer(parent, canvasWN, canvasNm));
    sb.append(genMouseListener(canvasNm));

    return sb;
  } // end of genCanvas()


  // event listener methods


  private String genActionListener(String compNm, String val)
  { return "    " + compNm + ".addActionListener( new ActionListener() {\n" +
           "       public void actionPerformed(ActionEvent e)\n" +
           "       {  System.out.println(\"Pressed \\\"" + val + "\\\" \");  }\n" +
           "    });\n";
  } // end of genActionListener()



  private String genItemListener(String compNm, String val)
  /* This listener can be attached to radio and check boxes,
     so it has selected/deselected messages */
  { return "    " + compNm + ".addItemListener( new ItemListener() {\n" +
           "       public void itemStateChanged(ItemEvent e)\n" +
           "       { if (e.getStateChange() == ItemEvent.SELECTED)\n" +
           "           System.out.println(\"Selected \\\"" + val + "\\\" \");\n" +
           "         else\n" +
           "           System.out.println(\"Deselected \\\"" + val + "\\\" \");\n" +
           "       }\n" +
           "    });\n";
  } // end of genItemListener()



  private String genTextActionListener(String compNm)
  // used by textfields
  { return "    " + compNm + ".addActionListener( new ActionListener() {\n" +
           "       public void actionPerformed(ActionEvent e)\n" +
           "       {  System.out.println(\"Entered \" + e.getActionCommand() );  }\n" +
           "    });\n";
  } // end of genTextActionListener()


  private String genPasswordListener(String compNm)
  // used by password fields
  { return "    " + compNm + ".addActionListener( new ActionListener() {\n" +
           "       public void actionPerformed(ActionEvent e)\n" +
           "       {  JPasswordField pwf = (JPasswordField) e.getSource();\n" +
           "          System.out.println(\"Entered \" + new String(pwf.getPassword()) );  }\n" +
           "    });\n";
  } // end of genPasswordListener()


  private String genPopDownListener(String compNm)
  { return "    " + compNm + ".addActionListener( new ActionListener() {\n" +
           "       public void actionPerformed(ActionEvent e)\n" +
           "       { JComboBox list = (JComboBox)e.getSource();\n" +
           "         String itemName = (String)list.getSelectedItem();\n" +
           "         System.out.println(\"Selected \\\"\" + itemName + \"\\\" \");\n" +
           "       }\n" +
           "    });\n";
  } // end of genPopDownListener()


  private String genListListener(String compNm)
  { return "    " + compNm + ".addListSelectionListener( new ListSelectionListener() {\n" +
           "       public void valueChanged(ListSelectionEvent e)\n" +
           "       { JList list = (JList)e.getSource();\n" +
           "         Object[] sels = list.getSelectedValues();\n" +
           "         if (!e.getValueIsAdjusting()) {\n" +
           "           System.out.println(\"-- list " + compNm + " selection --\");\n" +
           "           for (int i = 0; i < sels.length; i++)\n" +
           "              System.out.println(\"  \" + sels[i]);\n" +
           "         }\n" +
           "       }\n" +
           "    });\n";
  } // end of genListListener()


  private String genDocListener(String compNm)
  { return "    " + compNm + ".getDocument().addDocumentListener( new DocumentListener() {\n" +
           "       public void changedUpdate(DocumentEvent e)\n" +
           "       {  System.out.println(\"Changed " + compNm + " at \" + e.getOffset() );  }\n" +
           "       public void insertUpdate(DocumentEvent e)\n" +
           "       {  System.out.println(\"Inserted into " + compNm + " at \" + e.getOffset() );  }\n" +
           "       public void removeUpdate(DocumentEvent e)\n" +
           "       {  System.out.println(\"Removed from " + compNm + " at \" + e.getOffset() );  }\n" +
           "    });\n";
  } // end of genDocListener()


  private String genSpinnerListener(String compNm)
  { return "    " + compNm + ".addChangeListener( new ChangeListener() {\n" +
           "       public void stateChanged(ChangeEvent e)\n" +
           "       {  System.out.println(\"Selected \" + " + compNm + ".getValue() );  }\n" +
           "    });\n";
  } // end of genSpinnerListener()


  private String genSliderListener(String compNm)
  { return "    " + compNm + ".addChangeListener( new ChangeListener() {\n" +
           "       public void stateChanged(ChangeEvent e)\n" +
           "       {  JSlider slider = (JSlider)e.getSource();\n" +
           "          System.out.println(\"Moved " + compNm + " to \" + slider.getValue() );  }\n" +
           "    });\n";
  } // end of genSliderListener()



  private String genMouseListener(String compNm)
  { return "    " + compNm + ".addMouseListener( new MouseAdapter() {\n" +
           "       public void mousePressed( MouseEvent e)\n" +
           "       { System.out.println(\"Mouse pressed at (\" + e.getX() + \",\" + e.getY() + \") in " +
                                  compNm + "\");\n" +
           "       }\n" +
           "    });\n";
  }  // end of genMouseListener()


} //  end of CodeGen class
