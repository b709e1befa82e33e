package revxrsal.commands.exception;

import org.jetbrains.annotations.NotNull;

/**
 * Thrown when input is left over after the command path has been consumed.
 * The leftover {@code input} is the remaining text the user supplied.
 */
public class TrailingInputException extends InvalidValueException {
  /**
   * The whole leftover text is reported as the invalid value.
   */
  public TrailingInputException(@NotNull String input) {
    super(input);
  }
}
