/*
 * Writes each input text to a temporary file, builds a Lexer on it, and checks the type, text and
 * line of each token that scan() returns.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LexerTest
{
  @TempDir Path dir;

  private Lexer lexer(String text) throws Exception
  { Path file = dir.resolve("in.txt");
    Files.writeString(file, text);
    return new Lexer(file.toString());
  }

  private void assertToken(Token t, int type, String text, int line)
  { assertEquals(type, t.getType());
    assertEquals(text, t.getText());
    assertEquals(line, t.getLineNo());
  }

  @Test
  void scansEachKindOfTokenWithItsLine() throws Exception
  { Lexer lx = lexer("flow name1 42{\n\n  \"two words\"\n");
    assertToken(lx.scan(), Token.KEYWORD, "flow", 1);
    assertToken(lx.scan(), Token.NAME, "name1", 1);
    Token num = lx.scan();
    assertToken(num, Token.NUMBER, "42", 1);
    assertEquals(42, num.getValue());
    assertToken(lx.scan(), Token.SYMBOL, "{", 1);
    assertToken(lx.scan(), Token.STRING, "two words", 3);
    assertToken(lx.scan(), Token.EOF, "EOF", 4);
    // At the end of input pos stays at the input length, so a second scan() gives EOF again.
    assertToken(lx.scan(), Token.EOF, "EOF", 4);
  }

  @Test
  void givesNullForABadCharacterOrAnOpenString() throws Exception
  { assertNull(lexer("#").scan());

    // The closing quote of "open" comes only after a newline, so scan() gives null and the line
    // stays 2.
    Lexer lx = lexer("label\n\"open\n\"");
    lx.scan();
    assertNull(lx.scan());
    assertEquals(2, lx.getLineNo());
  }
}
