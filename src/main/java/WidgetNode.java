import java.util.ArrayList;

public class WidgetNode
/* A tree node holds widget information like its type, name, etc., 
   plus a list of child nodes.
   Here is the name data used in the tree:
 
   1) No widget name (e.g., label):
       widgetType:    index into WIDGET_NAMES, e.g. BUTTON
       name:          null
       data:          "string" in double quotes, or null
      optional:
       listParams:    ArrayList of double quoted strings 

   2) Has widget name (e.g., label):
       widgetType:
       name:          widget name NOT enclosed in double quotes
       data:          "string" in double quotes, or null
      optional:        
       listParams:    ArrayList of double quoted strings 

   3) numeric parameters:
       rows:          number
       columns:       number
*/
{
  /**
   * The order must match the constants PANEL..CANVAS (0-15), because print() and
   * getWidgetTypeName() index this array with widgetType.
   */
  private static final String WIDGET_NAMES[] =  
      { "panel", "label", "button", "radio", "checkbox",
        "hspace", "vspace", "textfield", "textarea",
        "popdown", "list", "spinner", "password",
        "hslider", "vslider",
        "canvas"
      };
  /**
   * NOT_KNOWN also marks rows, columns and numSpaces as unset, which is why print() compares them
   * with it.
   */
  public static final int NOT_KNOWN = -1;
  public static final int PANEL = 0;
  public static final int LABEL = 1;
  public static final int BUTTON = 2;
  public static final int RADIO = 3;
  public static final int CHECKBOX = 4;
  public static final int HSPACE = 5;
  public static final int VSPACE = 6;
  public static final int TEXTFIELD = 7;
  public static final int TEXTAREA = 8;
  public static final int POPDOWN = 9;
  public static final int LIST = 10;
  public static final int SPINNER = 11;
  public static final int PASSWORD = 12;
  public static final int HSLIDER = 13;
  public static final int VSLIDER = 14;
  public static final int CANVAS = 15;

  // layout manager names & positions
  private static final String LAYOUT_NAMES[] = {
      "flow", "grid", "border", "vbox", "hbox" 
    };
  /**
   * These values index LAYOUT_NAMES and are what toLayoutType() returns, so both must keep the
   * same order.
   */
  public static final int NO_LAYOUT = -1;
  public static final int FLOW = 0;
  public static final int GRID = 1;
  public static final int BORDER = 2;
  public static final int VBOX = 3;
  public static final int HBOX = 4;

  private static final String BORDER_NAMES[] = 
          {"north", "east", "south", "west", "center" };
  /**
   * These values index BORDER_NAMES and are what toBorderPos() returns.
   */
  public static final int NO_POS = -1;
  public static final int NORTH = 0;
  public static final int EAST = 1;
  public static final int SOUTH = 2;
  public static final int WEST = 3;
  public static final int CENTER = 4;


  // main values held in the tree node
  private int widgetType;         // index into WIDGET_NAMES
  private String name;
  private String data;            // note that it is quoted 
  private int borderPos;          // index into BORDER_NAMES

  /**
   * null means not edged, and an empty string means edged without a title.
   */
  private String edgeTitle;
     // a panel may be edged with a title:
     // 'edged' "string"   OR   'edged'
  private boolean isOn;           // for states of radio & checkbox

  // measurements
  private int layoutType;
  private int rows;
  private int columns;
  private int numSpaces;

  private ArrayList<String> listParams;
    // quoted strings used for lists, popdowns, and spinners

  private String groupName;       // for radio buttons

  // list of child nodes for a panel
  private ArrayList<WidgetNode> children;



  /**
   * A pos of NO_POS means no border position; every optional field starts unset, and the lists are
   * created lazily.
   */
  public WidgetNode(int wType, String nm, String d, int pos)
  { widgetType = wType;
    name = nm;
    data = d;
    borderPos = pos;

    // set other data to null, etc.
    edgeTitle = null;
    isOn = false;

    layoutType = NO_LAYOUT;
    rows = NOT_KNOWN;
    columns = NOT_KNOWN;
    numSpaces = NOT_KNOWN;

    listParams = null;
    groupName = null;

    children = null;
  }


  // accessor methods

  public int getWidgetType()
  { return widgetType; }

  /**
   * NOT_KNOWN gives null; any other value outside 0-15 throws ArrayIndexOutOfBoundsException.
   */
  public String getWidgetTypeName()
  {
    if (widgetType == NOT_KNOWN)
      return null;
    else
      return WIDGET_NAMES[widgetType];
  }


  public String getName()
  { return name; }

  public String getData()
  { return data; }


  public int getBorderPos()
  { return borderPos; }

  /**
   * NO_POS gives null; other values outside 0-4 throw ArrayIndexOutOfBoundsException.
   */
  public String getBorderPosName()
  {
    if (borderPos == NO_POS)
      return null;
    else
      return BORDER_NAMES[borderPos];
  }


  public String getEdgeTitle()
  { return edgeTitle; }

  public boolean isOn()
  { return isOn; }


  public int getLayoutType()
  { return layoutType; }

  public int getRows()
  { return rows; }

  public int getColumns()
  { return columns; }

  public int getNumSpaces()
  { return numSpaces; }

  /**
   * null until the first addParam(); the node's own list is returned, so changes made through it
   * affect the node.
   */
  public ArrayList<String> getParams()
  { return listParams; }

  public String getGroupName()
  { return groupName; }

  /**
   * null until the first non-null child is added.
   */
  public ArrayList<WidgetNode> getChildren()
  { return children; }


  // 'set' methods for non-name data

  public void setEdgeTitle(String title)
  { edgeTitle = title; }

  public void setOn(boolean mode)
  { isOn = mode; }

  public void setLayoutType(int type)
  { layoutType = type; }

  public void setRows(int num)
  { rows = num; }

  public void setColumns(int num)
  { columns = num; }

  public void setNumSpaces(int num)
  { numSpaces = num; }

  public void addParam(String s)
  {
    // The list is only created when the first item arrives, so a widget without items keeps a null
    // list.
    if (listParams == null)    // start ArrayList
      listParams = new ArrayList<String>();
    listParams.add(s);
  }

  public void setGroupName(String s)
  { groupName = s; }


  public void addChild(WidgetNode child)
  { 
    // A null child is ignored, so the tree never holds null entries.
    if (child == null)
      return;

    if (children == null)  // first child node
      children = new ArrayList<WidgetNode>();
    children.add(child); 
  }



  /* ---------------------------------------------
     methods for printing out the tree
  ------------------------------------------------*/
 
  public void print()
  {  print(0); }


  /**
   * Each level is indented two more spaces, with a node's detail lines two past its header: root
   * at 0, its details and children at 2, a grandchild at 4.
   */
  public void print(int nSpaces)
  /* Print data for the node, and each of its children
     nSpaces spaces from the left margin.
  */
  {
    // the widget type & name line
    if (name == null) {
       if (data == null)  
          iprintln(nSpaces, WIDGET_NAMES[widgetType]);
       else    // there's data
          iprintln(nSpaces, WIDGET_NAMES[widgetType] +
                       " data = \"" + data + "\"" );
       }
       else   // there's a name
       if (data == null)
          iprintln(nSpaces, WIDGET_NAMES[widgetType] +
                       " " + name);
       else  // there's a data string
          iprintln(nSpaces, WIDGET_NAMES[widgetType] +
                       " " + name + " data = \"" + data + "\"" );

          // printing layout

    if (layoutType != NO_LAYOUT)
       iprintln(nSpaces+2, LAYOUT_NAMES[layoutType]);

          // printing border position name

    if (borderPos != NO_POS)
       iprintln(nSpaces+2, BORDER_NAMES[borderPos]);

          // printing edge information

    if (edgeTitle != null) {
      if (edgeTitle.equals(""))
        iprintln(nSpaces+2, "is edged");
      else
        iprintln(nSpaces+2, "is edged with title \"" +
                             edgeTitle + "\"");
    }

          // printing state

    if (isOn)
      iprintln(nSpaces+2, "is on");
 
          // printing measurements

    if (rows != NOT_KNOWN)
      iprintln(nSpaces+2, "no. of rows: "+rows);

    if (columns != NOT_KNOWN)
      iprintln(nSpaces+2, "no. of columns: "+columns);

    if (numSpaces != NOT_KNOWN)
       iprintln(nSpaces+2, "no. of spaces: "+numSpaces);

          // printing group information

    if (groupName != null)
      iprintln(nSpaces+2, "group = "+groupName);

          // printing list items

    if (listParams != null)
      iprintln(nSpaces+2, "list params = "+paramsStr(listParams));

          // printing dependent nodes

    if (children != null) {
      // Children print in the order they were added, which is their source order.
      for(WidgetNode child : children)
          child.print(nSpaces+2);
    }
  }  // end of print()



  private void iprintln(int nSpaces, String s)
  // print out nSpaces spaces, then s plus a newline
  {
    for(int i=0; i < nSpaces; i++)
      System.out.print(" ");
    System.out.println(s);
  }  // end of iprintln()



  private String paramsStr(ArrayList<String> list)
  {
    // Gives null for a null list.
    String result = null;
    if (list != null) {
      String s = "( ";
      for(String str : list)
        s = s + "\"" + str + "\" ";
      result = s + ")";
    }
    return result;
  }  // end of paramsStr();



  // ------------------- auxiliary methods ---------------


  public static int toLayoutType(String s)
  // checks a string for a matching layout type; returns an int
  {
    // Returns the index matching the layout constants, or NO_LAYOUT; s must not be null,
    // because s.equals() is called on it.
    for (int i=0; i < LAYOUT_NAMES.length; i++)
      if (s.equals( LAYOUT_NAMES[i] ))
        return i;
    return NO_LAYOUT;
  }



  public static int toBorderPos(String s)
  // checks a string for a matching border position; returns an int
  {
    // Returns the index matching NORTH..CENTER, or NO_POS; s must not be null.
    for (int i=0; i < BORDER_NAMES.length; i++)
      if (s.equals( BORDER_NAMES[i] ))
        return i;
    return NO_POS;
  }


}  // end of WidgetNode class
