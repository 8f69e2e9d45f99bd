package venice;

/**
 * Just the main class making up the application context and wrapping the command line args
 * to the appropriate commands.
 */
public class Application {

	public static void main(String[] args) {
		// A help flag at any position prints the usage and exits before the module or GUI is
		// created.
		if (args.length > 0) {
			for (int i = 0; i < args.length; i++) {
				if ((args[i].equals("--help")) || 
					(args[i].equals("-h"))) {
					System.out.println ("Usage: java -jar venice.jar [FILENAME]\n");
					System.out.println ("        FILENAME is the GXL model to load initially.");
					System.out.println ("        If the filename starts with 'http://' it is");
					System.out.println ("        recognized as an URL and the document is fetched");
					System.out.println ("        with HTTP");
					return;
				}
			}
		}
		
		AppModule appModule = new AppModule (false);
		appModule.getGui ().getVisualization ();
		appModule.getModelStorage ();
				
		// Only the first argument is used; further arguments are ignored.
		if (args.length > 0) {
			if (args[0].startsWith ("http://")) {
				if (args[0].endsWith (".venice")) {
					// read venice specific document
					Util.invokeCommandLater (new LoadURLCommand (args[0]));
				} else {
					// try to read document to be converted to Venice
					Util.invokeCommandLater (new ImportGXLURLCommand (args[0]));
				}
			} else {
				if (args[0].endsWith (".venice")) {
					// read venice specific document
					Util.invokeCommandLater (new LoadFileCommand (args[0]));
				} else {
					// try to read document to be converted to Venice
					Util.invokeCommandLater (new ImportGXLFileCommand (args[0]));
				}
			}    	
		}
	}
}
