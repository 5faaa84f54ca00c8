/**
 * Command-line entry point: parses one widget description file and generates a Swing app from it.
 */
public class NestedSwinger 
{

  public static void main(String[] args)
  {
    if (args.length != 1) {
      System.out.println("Supply a filename");
      System.exit(0);
    }
    
    // A null tree from the parser means nothing is printed and no code is generated.
    WidgetNode widgetTree = (new Parser(args[0])).parse();
    if (widgetTree != null) {
      widgetTree.print();      // prints tree
      new CodeGen(widgetTree).makeGUICode(args[0]);
                  // generate Swing code for the tree
    }
	}	// end of main()
  
  
} // end of NestedSwinger class
