/* EBNF for the Widget Gen Language

struct ::= container 
container ::= layout edging? '{' ((posIndex ':')? (container | widget))+ '}'
widget ::= label | button | radio | checkbox | textfield | textarea |
           popdown | list | spinner | password | slider | space | canvas
layout ::= 'flow' | 'grid' rows cols  | 'border' | 'vbox' | 'hbox' 
posIndex ::= 'center' | 'north' | 'east' | 'south' | 'west'

label ::= 'label' ('=' name)? text
button ::= 'button' ('=' name)? text
radio ::= 'radio' ('=' name)? text 'on'? group?
checkbox ::= 'checkbox' ('=' name)? text 'on'?
space ::= 'space' spaceSize?
textfield ::= 'textfield' columns? ('=' name)? text
textarea ::= 'textarea' (rows columns)? ('=' name)? text
popdown ::= 'popdown' ('=' name)? items
list ::= 'list' ('=' name)? items
spinner ::= 'spinner' ('=' name)? items
password ::= 'password' columns? ('=' name)?
slider ::= 'slider' 'up'? ('=' name)?
canvas ::= 'canvas' (rows columns)? ('=' name)?
edging ::= 'edged' text?
group ::= 'group' '=' name
text ::= string

rows ::= positivenumber
columns  ::= positivenumber
spaceSize ::= positivenumber
name ::= letters_and_digits
string ::= double_quoted_string
items ::= '{' string+ '}'

*/


public class Parser
{
  // default sizes for spaces, rows, columns, canvas dimensions

  private static final int NUM_SPACES = 5;

  private static final int NUM_ROWS = 5;
  private static final int NUM_COLS = 10;

  private static final int NUM_PIXEL_ROWS = 100;
  private static final int NUM_PIXEL_COLS = 150;
      // in pixels


  private Lexer lexer;
  private Token token;   // current token being processed


  public Parser(String input_file)
  {
    lexer = new Lexer(input_file);
  } // end of Parser()


  public WidgetNode parse()
  /* Top level function to start parsing as a predictive parser.
     The input should be a single container followed by EOF.
  */ 
  {
    next();  // get first token
    // The outermost container is not inside any border layout, so it gets WidgetNode.NO_POS as
    // its position.
    WidgetNode widgetTree = container(WidgetNode.NO_POS);

    // Extra tokens after the outer container only print a message; the tree built so far is still
    // returned.
    if (token.getType() != Token.EOF)
      System.out.println("Input NOT recognized");

    return widgetTree;
  } // end of parse();



  private WidgetNode container(int position)
  /* Starts a container/widget subtree
     The container() function should be called when the 
     current token is the start of a container:
       layout '{' (container | widget)+ '}'
  */
  {
    // A container becomes a PANEL node with no name or data; its layout, edge title and children
    // are filled in below.
    WidgetNode widget = new WidgetNode(WidgetNode.PANEL, null, null, position);
    layout(widget);

    // optional edge with title
    if (token.isString("edged")) {
      match("edged");
      // An empty title marks a panel that is edged but has no title, as opposed to null, which
      // means not edged at all.
      if (token.isString("{"))  // edged but with no title
        widget.setEdgeTitle("");
      else { // should be a string representing the edge's title
        // Otherwise the next token's text becomes the title and is consumed.
        widget.setEdgeTitle( token.getText() );
        next();
      }
    }

    // check for vbox, usually indicating a vertical layout
    boolean isVbox = false;
    // Only this container's own layout decides whether its spaces are vertical; nested containers
    // work out their own flag.
    if (widget.getLayoutType() == WidgetNode.VBOX)
      isVbox = true; 

    // The '{' must come straight after the layout (and any edging).
    match("{");        // skip over '{'

    // process each container/widget
    int posIndex;
    // The do-while needs at least one child, matching the '+' in the grammar; "{}" sends '}' to
    // widget(), which halts with an error.
    do {
      // A position prefix is accepted before a child under any layout, not just border; without
      // one it is NO_POS.
      posIndex = getBorderPos();

      // A layout name here starts a nested container, and anything else must be a widget keyword.
      if (WidgetNode.toLayoutType( token.getText()) != WidgetNode.NO_LAYOUT)  // look in layout names
        widget.addChild( container( posIndex) );
      else  // is it a widget?
        widget.addChild( widget(posIndex, isVbox) );
    } while (!token.isString("}"));

    match("}");

    return widget;
  }  // end of container()



  private void layout(WidgetNode widget)
  /* Handles layouts and rows x column information:
       'flow' | 'grid' rows cols | 'border' | 'vbox' | 'hbox'
  */
  {
    // The layout name must be the first token of every container.
    int layoutType = WidgetNode.toLayoutType( token.getText() );
                // converts layout name to an integer for storage;
                // returns NO_LAYOUT if not a layout name string

    if (layoutType != WidgetNode.NO_LAYOUT) {
      widget.setLayoutType( layoutType );
      next();   // skip over the layout name

      // Only grid takes two numbers, rows first and then columns, and both are required.
      if (layoutType == WidgetNode.GRID) {
        widget.setRows( match(Token.NUMBER).getValue());
        widget.setColumns( match(Token.NUMBER).getValue());
      }
    }
    else
      error(" in layout syntax");
  }  // end of layout()



  /**
   * Consumes "position :" when present; otherwise returns NO_POS and leaves the current token alone.
   */
  private int getBorderPos()
  // position information for the widget inside a border layout
  {
    int pos = WidgetNode.toBorderPos( token.getText());
    if (pos != WidgetNode.NO_POS) {  // border position matched
      next();    // skip over the position name
      match(":");
    }
    return pos;
  }  // end of getBorderPos()



  private WidgetNode widget(int position, boolean isVbox)
  /*  Handles the widget syntax:
        label | button | radio | checkbox | canvas |
        textfield | textarea | popdown | list | spinner | password |
        slider | space
  */
  {
    // The null survives only past error(), which exits, so a widget is always returned.
    WidgetNode widget = null;

    if (token.isString("label"))
      widget = label(position);
    else if (token.isString("button"))
      widget = button(position);
    else if (token.isString("radio"))
      widget = radio(position);
    else if (token.isString("checkbox"))
      widget = checkbox(position);
    else if (token.isString("textfield"))
      widget = textfield(position);
    else if (token.isString("password"))
      widget = password(position);
    else if (token.isString("textarea"))
      widget = textarea(position);
    else if (token.isString("popdown"))
      widget = popdown(position);
    else if (token.isString("list"))
      widget = list(position);
    else if (token.isString("spinner"))
      widget = spinner(position);
    else if (token.isString("slider"))
      widget = slider(position);
    else if (token.isString("space"))   // hspace or vspace
      widget = space(position, isVbox);
    else if (token.isString("canvas"))
      widget = canvas(position);
    else
      error(" in widget syntax");

    return widget;
  }  // end of widget()


  private WidgetNode label(int position)
  // 'label' '=' name text
  {
    match("label");
    String name = getName();
    String data = getData();

    return new WidgetNode(WidgetNode.LABEL, name, data, position);
  }  // end of label()



  /**
   * Optional; if present, '=' must be followed by a NAME token or parsing halts.
   */
  private String getName()
  // handles: '=' name
  {
    String name = null;

    if (token.isString("=")) {  // should be followed by widget name
      match("=");

      if (token.getType() == Token.NAME) {
        name = token.getText();
        next();
      }
      else
        error(" -- no name found for widget");
    }

    return name;  // unnamed widget returns null
  }  // end of getName()



  /**
   * Required; the current token must be a STRING, and its text is stored.
   */
  private String getData()
  // handles: text
  {
    String data = null;
    if (token.getType() == Token.STRING) {
      data = token.getText();
      next();
    }
    else
      error(" -- no data string found");    
    return data;
  }  // end of getData()



  private WidgetNode button(int position)
  // 'button' '=' name text
  {
    match("button");
    String name = getName();
    String data = getData();

    return new WidgetNode(WidgetNode.BUTTON, name, data, position);
  }  // end of button()



  private WidgetNode radio(int position)
  // 'radio' '=' name text ('on')? group?
  {
    match("radio");      // skip over 'radio'
    String name = getName();
    String data = getData();
    WidgetNode widget = new WidgetNode(WidgetNode.RADIO, name, data, position);

    // 'on' is only recognised after the text and before any group, so "radio "A" group = g on"
    // leaves 'on' unparsed here.
    if (token.isString("on")) {  // is setting selected status
      widget.setOn( true );
      next();
    }

    if (token.isString("group")) {
      // next() is enough because the current token was just checked to be "group".
      next();
      match("=");  // '=' must follow
      widget.setGroupName( match(Token.NAME).getText() );
    }

    return widget;
  }  // end of radio()



  private WidgetNode checkbox(int position)
  // 'checkbox' '=' name text ('on')?
  {
    match("checkbox");
    String name = getName();
    String data = getData();
    WidgetNode widget = new WidgetNode(WidgetNode.CHECKBOX, name, data, position);
 
    if (token.isString("on")) {  // is setting tick status
      widget.setOn( true );
      next();
    }
    return widget;
  }  // end of checkbox()



  private WidgetNode textfield(int position)
  // 'textfield' columns? '=' name text
  {
    match("textfield");
    // With no number the field gets the default of 10 columns.
    int cols = NUM_COLS;

    if (token.getType() == Token.NUMBER) {
      cols = token.getValue();   // columns for text field
      next();
    }
    String name = getName();
    String data = getData();
    WidgetNode widget = new WidgetNode(WidgetNode.TEXTFIELD, name, data, position);
    widget.setColumns(cols);
    return widget;
  }  // end of textfield()



  private WidgetNode password(int position)
  // 'password' columns '=' name 
  {
    match("password");
    int cols = NUM_COLS;

    if (token.getType() == Token.NUMBER) {
      cols = token.getValue();   // columns for text field
      next();
    }
    String name = getName();
    // A password field has no text, so its data stays null.
    WidgetNode widget = new WidgetNode(WidgetNode.PASSWORD, name, null, position);
    widget.setColumns(cols);
    return widget;
  }  // end of password()



  private WidgetNode textarea(int position)
  // : 'textarea' rows columns '=' name text
  // | 'textarea' '=' name text
  {
    match("textarea");
    int rows = NUM_ROWS;
    int cols = NUM_COLS;

    // does rows and columns exist as numbers?
    if (token.getType() == Token.NUMBER) {
      rows = token.getValue();    // rows for text area
      next();
      cols = match(Token.NUMBER).getValue();   // columns
    }
    String name = getName();
    String data = getData();
    WidgetNode widget = new WidgetNode(WidgetNode.TEXTAREA, name, data, position);
    widget.setRows(rows);
    widget.setColumns(cols);
    return widget;
  }  // end of textarea()



  private WidgetNode popdown(int position)
  // 'popdown' '=' name '{' string+ '}'
  {
    match("popdown");
    String name = getName();

    WidgetNode widget = new WidgetNode(WidgetNode.POPDOWN, name, null, position);
    storeParams(widget);
    return widget;
  }  // end of popdown()



  private void storeParams(WidgetNode widget)
  // '{' string+ '}'
  {
    match("{");
    // At least one string is required, since "{ }" fails the STRING check on '}'; duplicate items
    // are kept in order.
    do {
      if (token.getType() == Token.STRING) {
        widget.addParam( token.getText() );  // add string to widget's params list
        next(); 
      }
      else
        error(" -- no string found");
    } while (!token.isString("}"));
    match("}");
  }  // end of storeParams()



  private WidgetNode list(int position)
  // 'list' '=' name '{' string+ '}'
  {
    match("list");
    String name = getName();

    WidgetNode widget = new WidgetNode(WidgetNode.LIST, name, null, position);
    storeParams(widget);
    return widget;
  }  // end of list()



  private WidgetNode spinner(int position)
  // 'spinner' '=' name '{' string+ '}'
  {
    match("spinner");
    String name = getName();

    WidgetNode widget = new WidgetNode(WidgetNode.SPINNER, name, null, position);
    storeParams(widget);
    return widget;
  }  // end of spinner()


  private WidgetNode slider(int position)
  // 'slider' 'up'? '=' name 
  {
    match("slider");
    int type = WidgetNode.HSLIDER;

    // 'up' selects a vertical slider, and the default is horizontal.
    if (token.isString("up")) {
      type = WidgetNode.VSLIDER;
      next();
    }

    String name = getName();
    return new WidgetNode(type, name, null, position);
  }  // end of slider()



  private WidgetNode space(int position, boolean isVbox)
  // 'space' (numSpaces)?
  {
    match("space");
    // The input never says which way a space runs; it is vertical only directly inside a vbox.
    int type = isVbox ? WidgetNode.VSPACE : WidgetNode.HSPACE;
    WidgetNode widget = new WidgetNode(type, null, null, position);

    int num_spaces = NUM_SPACES;

    // With no number the space count defaults to 5.
    if (token.getType() == Token.NUMBER) {
      num_spaces = token.getValue();
      next();
    }
    widget.setNumSpaces(num_spaces);
    return widget;
  }  // end of space()



  private WidgetNode canvas(int position)
  // 'canvas' (rows columns)? '=' name 
  {
    match("canvas");

    int pixel_rows = NUM_PIXEL_ROWS;
    int pixel_cols = NUM_PIXEL_COLS;

    // The sizes are in pixels, height first and then width; either both are given or neither,
    // giving the default 100 by 150.
    if (token.getType() == Token.NUMBER) {
      pixel_rows = token.getValue();    // pixels along the height
      next();
      pixel_cols = match(Token.NUMBER).getValue();
          // pixels along the width
    }

    String name = getName();
    WidgetNode widget = new WidgetNode(WidgetNode.CANVAS, name, null, position);
    widget.setRows(pixel_rows);
    widget.setColumns(pixel_cols);
    return widget;
  }  // end of canvas()


  // ----------- token matching methods --------------


  private void next()
  /* Get the next token from the lexer, but
     checking for a null pointer 
  */
  {
    // A null from the lexer ends the run with status 1; the normal end of input arrives as an EOF
    // token.
    token = lexer.scan();   // get next token
    if (token == null) {
      System.out.println("Missing token on line " + lexer.getLineNo());
      System.exit(1);
    }  
  }  // end of next()



  private Token match(int testType)
  /* The current token should have given type. If it does, 
     returns it. Otherwise, termination with an error message. 
  */
  {
    // The matched token is saved before next() replaces the current one; the null return is
    // unreachable because error() exits.
    Token lastToken = null;
    if (token.getType() == testType) {
      lastToken = token; 
      next();
    }
    else
      error("; expecting " + Token.getTypeName(testType));
    return lastToken;
  }  // end of match()



  private Token match(String testStr)
  /* The current token should have the given string. If it does, 
     returns it. Otherwise, termination with an error message. 
  */
  {
    // Same as the type-based match, but compares the token's text.
    Token lastToken = null;
    if (token.isString(testStr)) {
      lastToken = token; 
      next();
    }
    else
      error("; expecting " + testStr);
    return lastToken;
  }  // end of match()



  private void error(String errorMsg)
  /* Halt the process with an error message showing what
     tokens were expected.
  */
  {
    // Exits with status 1, so callers may assume that error() never returns.
    System.out.println("Incorrect token \"" + token + "\" " + 
		       "on line " + token.getLineNo() + errorMsg);
    System.exit(1);
  }

} // end of Parser class
