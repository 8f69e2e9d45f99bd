package venice;

/**
 * Base class of all commands. A command is built by the menu, toolbar or start-up code and run
 * with execute; it reaches the rest of the application through the module registered here.
 */
public abstract class Command {

	/**
	 * Registers the application module that every command works on. AppModule calls this first
	 * thing in its constructor.
	 */
	public static void setAppModule(AppModule inAppModule) {
		stAppModule = inAppModule;
	}

	/**
	 * Returns the module registered by setAppModule, or null before any module was built.
	 */
	public static AppModule getAppModule() {
		return stAppModule;
	}

	/**
	 * Carries out the command.
	 */
	public abstract void execute();

	private static AppModule stAppModule = null;
}
