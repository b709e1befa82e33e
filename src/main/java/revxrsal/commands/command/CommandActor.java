package revxrsal.commands.command;

/**
 * Whoever sends commands. The caller's platform implements it.
 */
public interface CommandActor {
}
