package revxrsal.commands.exception;

import org.jetbrains.annotations.NotNull;

/**
 * Thrown when a value the user supplied can't be used. The value is the
 * message.
 */
public class InvalidValueException extends RuntimeException {
  private final String input;

  public InvalidValueException(@NotNull String input) {
    super(input);
    this.input = input;
  }

  /** The value the user supplied. */
  @NotNull
  public String input() {
    return input;
  }
}
