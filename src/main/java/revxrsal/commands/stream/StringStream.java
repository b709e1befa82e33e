package revxrsal.commands.stream;

import org.jetbrains.annotations.NotNull;

/**
 * Input, read from a position on.
 */
public interface StringStream {

  /** A stream over the whole input. */
  @NotNull
  static StringStream create(@NotNull String input) {
    return new MutableStringStream(input, 0);
  }

  /** A stream that reads on from this one's position without moving it. */
  @NotNull
  MutableStringStream toMutableCopy();
}
