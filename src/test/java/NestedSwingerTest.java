/*
 * Checks the program in three ways: the tree that Parser builds from a description, printed and
 * compared; error messages and exit statuses from a separate JVM run in the temporary directory;
 * and the DemoApp.java that main writes, which must compile.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NestedSwingerTest
{
  @TempDir Path dir;

  private Path write(String name, String text) throws Exception
  { return Files.writeString(dir.resolve(name), text); }

  @Test
  void parsesDescriptionIntoWidgetTree() throws Exception
  { Path file = write("tree.txt",
        "vbox edged {\n" +
        "  north: label = title \"Hi\"\n" +
        "  space\n" +
        "  grid 1 2 edged \"G\" {\n" +
        "    radio \"A\" on group = g\n" +
        "    space 3\n" +
        "    slider up\n" +
        "    list { \"a\" \"b\" }\n" +
        "  }\n" +
        "}\n");
    // System.out is swapped for a buffer so that print() output can be compared, and the finally
    // restores it even if parsing throws.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed));
    try {
      new Parser(file.toString()).parse().print();
    }
    finally {
      System.setOut(out);
    }
    // A bare space prints as a vspace of 5 inside the vbox, space 3 as an hspace inside the grid,
    // and slider up as a vslider.
    assertEquals(
        "panel\n" +
        "  vbox\n" +
        "  is edged\n" +
        "  label title data = \"Hi\"\n" +
        "    north\n" +
        "  vspace\n" +
        "    no. of spaces: 5\n" +
        "  panel\n" +
        "    grid\n" +
        "    is edged with title \"G\"\n" +
        "    no. of rows: 1\n" +
        "    no. of columns: 2\n" +
        "    radio data = \"A\"\n" +
        "      is on\n" +
        "      group = g\n" +
        "    hspace\n" +
        "      no. of spaces: 3\n" +
        "    vslider\n" +
        "    list\n" +
        "      list params = ( \"a\" \"b\" )\n", printed.toString());
  }


  // runs the program as a user does, in dir, and gives "exit status: output"
  private String run(String... args) throws Exception
  { List<String> cmd = new ArrayList<>(List.of(
        Path.of(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", Path.of("target", "classes").toAbsolutePath().toString(), "NestedSwinger"));
    cmd.addAll(List.of(args));
    // Running in dir makes relative file names resolve there, and merging stderr lets error
    // messages be compared with normal output.
    Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    return p.waitFor() + ": " + out;
  }

  @Test
  void reportsBadInputAndExits() throws Exception
  { assertEquals("0: Supply a filename\n", run());
    assertEquals("1: missing.txt not found\n", run("missing.txt"));

    write("token.txt", "flow {\n  label }\n");
    assertEquals("1: Incorrect token \"}\" on line 2 -- no data string found\n", run("token.txt"));

    write("char.txt", "flow {\n  # }\n");
    assertEquals("1: Missing token on line 2\n", run("char.txt"));

    write("extra.txt", "flow { space } }\n");
    assertTrue(run("extra.txt").contains("Input NOT recognized\n"));
  }


  @Test
  void writesDemoAppThatCompiles() throws Exception
  { Path app = Path.of("DemoApp.java");
    try {
      // main reads demo.txt and writes DemoApp.java in the working directory, not in dir, so the
      // finally deletes it; only the class files go to dir.
      NestedSwinger.main(new String[] { "demo.txt" });
      assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
          "-d", dir.toString(), app.toString()));
      assertTrue(Files.readString(app).contains("board.addMouseListener("));
    }
    finally {
      Files.deleteIfExists(app);
    }
  }
}
