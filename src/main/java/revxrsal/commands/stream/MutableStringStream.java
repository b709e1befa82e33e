package revxrsal.commands.stream;

import org.jetbrains.annotations.NotNull;

/**
 * A stream that moves forward as it is read.
 */
public final class MutableStringStream implements StringStream {
  private final String input;
  private int position;

  MutableStringStream(String input, int position) {
    this.input = input;
    this.position = position;
  }

  @Override
  @NotNull
  public MutableStringStream toMutableCopy() {
    return new MutableStringStream(input, position);
  }

  public int position() {
    return position;
  }

  public boolean hasFinished() {
    return position >= input.length();
  }

  /** The character at the position; the stream must not have finished. */
  public char peek() {
    return input.charAt(position);
  }

  public void skipWhitespace() {
    while (!hasFinished() && Character.isWhitespace(peek())) {
      position++;
    }
  }

  /** Reads up to the next whitespace or the end; empty at the end. */
  @NotNull
  public String readUnquotedString() {
    int start = position;
    while (!hasFinished() && !Character.isWhitespace(peek())) {
      position++;
    }
    return input.substring(start, position);
  }
}
