public class Lexer
/* Breaks the input file into tokens for the Parser: names,
   keywords, numbers, symbols and double-quoted strings.
   scan() returns an EOF token at the end of the input, and
   null for input that is no token.
*/
{
  private String input;   // the whole file
  private int pos;        // index of the next character to read
  private int lineNo;     // line of the next character, from 1


  public Lexer(String fileName)
  {
    // Names are read relative to the working directory.
    input = CodeGen.loadFile(fileName);   // exits if the file can't be read
    pos = 0;
    lineNo = 1;
  }  // end of Lexer()


  public Token scan()
  {
    // skip white space, counting lines
    while ((pos < input.length()) && Character.isWhitespace(input.charAt(pos))) {
      if (input.charAt(pos) == '\n')
        lineNo++;
      pos++;
    }

    // At the end every further call returns another EOF token, so the Parser can look ahead past
    // the end.
    if (pos == input.length())
      return new Token(Token.EOF, "EOF", 0, lineNo);

    int start = pos;
    // The first character is consumed even when null is returned, so a later call resumes after
    // it.
    char ch = input.charAt(pos++);

    if (Character.isLetter(ch)) {   // name or keyword
      // A name starts with a letter and may go on with digits, as in "name1".
      while ((pos < input.length()) && Character.isLetterOrDigit(input.charAt(pos)))
        pos++;
      String text = input.substring(start, pos);
      int type = (Token.isKeyword(text) != -1) ? Token.KEYWORD : Token.NAME;
      return new Token(type, text, 0, lineNo);
    }

    if (Character.isDigit(ch)) {
      while ((pos < input.length()) && Character.isDigit(input.charAt(pos)))
        pos++;
      String text = input.substring(start, pos);
      // A run of digits too large for an int makes parseInt throw NumberFormatException.
      return new Token(Token.NUMBER, text, Integer.parseInt(text), lineNo);
    }

    if (Token.isSymbol(ch))
      return new Token(Token.SYMBOL, String.valueOf(ch), 0, lineNo);

    if (ch == '"') {   // the closing quote must be on the same line
      int end = input.indexOf('"', pos);
      if ((end != -1) && (end < input.indexOf('\n', pos))) {
        // The text excludes both quotes.
        String text = input.substring(pos, end);
        pos = end+1;
        return new Token(Token.STRING, text, 0, lineNo);
      }
    }

    return null;   // no token starts here
  }  // end of scan()


  public int getLineNo()
  { return lineNo; }

} // end of Lexer class
