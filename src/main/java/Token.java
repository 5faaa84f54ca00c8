public class Token
/* A token has a type (one of NAME, KEYWORD, NUMBER, SYMBOL,
   STRING, EOF), the token string, an integer value (only
   used by numbers), and the line number from
   where the token was taken.

   The program uses an 'EOF' (end of file) token to
   signal the end of the program's tokens.
*/
{
  // types of possible tokens
  public static final int NAME = 0;     
  /**
   * These values index TOKEN_NAMES, so their order must stay in step with that array.
   */
  public static final int KEYWORD = 1;  
  public static final int NUMBER = 2;   
  public static final int SYMBOL = 3;   
  public static final int STRING = 4;
  public static final int EOF = 5;   


  // names of the token types
  private static final String TOKEN_NAMES[] = 
     { "name", "keyword", "number", "symbol", "string", "eof" };


  // keywords recognized by the program
  private static final String KEYWORDS[] = { 
     // layouts
     "edged",                 // 0
     "flow", "grid",          // 1-2
     "border",                // 3
     "vbox", "hbox",          // 4-5
     // border positions
     "north", "east",         // 6-7
     "south", "west",         // 8-9
     "center",                // 10
     // widgets
     "label",                 // 11
     "button",                // 12
     "radio", "on", "group",  // 13-15
     "checkbox",              // 16
     "space",                 // 17
     "textfield",             // 18
     "textarea", "popdown", "list", "spinner",   // 19-22
     "password",                     // 23
     "slider", "on",                 // 24-25
     "canvas",                      // 26
  };


  // symbols recognized by the program
  private static final char SYMBOLS[] =
    { '{', '}', '=', ':' };


  // information held in a token
  private int type;          // is the token's type (from above)
  private String text;
  private int value;
  private int lineNo;


  /**
   * The value only means something for NUMBER tokens; the text is kept for every type.
   */
  public Token(int tokenType, String tokenText, int tokenVal, int line_no)
  { type = tokenType;
    text = tokenText;
    value = tokenVal;
    lineNo = line_no;
  }  // end of Token()


  // accessor methods

  public boolean isString(String str)
  { return text.equals(str); }

  public int getType()
  { return type; }

  public String getText()
  { return text; }

  public int getValue()
  { return value; }

  public int getLineNo()
  { return lineNo; }


  @Override
  public String toString()
  // returns the token's text
  { return text; }


  /**
   * Returns the index of the first match, so a word listed twice always gets its earlier index; -1
   * if it is not a keyword.
   */
  public static int isKeyword(String text)
  { 
    for (int i=0; i < KEYWORDS.length; i++)
      if (text.equals(KEYWORDS[i]))
        return i;
    return -1;
  }


  /**
   * Symbols are single characters, so a multi-character symbol cannot be recognised here.
   */
  public static boolean isSymbol(char ch)
  { for (char c : SYMBOLS)
      if (ch == c)
        return true;
    return false;
  }


  /**
   * An out-of-range type gives "unknown" instead of throwing.
   */
  public static String getTypeName(int type)
  { 
    if ((type < 0) || (type >= TOKEN_NAMES.length))
      return "unknown";
    else
      return TOKEN_NAMES[type];
  }

} // end of Token class
