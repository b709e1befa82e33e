package revxrsal.commands.node.parser;

import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import revxrsal.commands.command.CommandActor;
import revxrsal.commands.command.ExecutableCommand;
import revxrsal.commands.exception.InvalidValueException;
import revxrsal.commands.exception.TrailingInputException;
import revxrsal.commands.node.CommandNode;
import revxrsal.commands.stream.MutableStringStream;
import revxrsal.commands.stream.StringStream;

/**
 * Registers commands and reads input through a {@link LiteralTree}.
 */
public final class CommandParser<A extends CommandActor> {

  private final LiteralTree<A> tree = new LiteralTree<>();

  public void register(@NotNull ExecutableCommand<A> command) {
    tree.add(command);
  }

  public void clear() {
    tree.clear();
  }

  /**
   * The command the input names: the first candidate of the match that takes
   * its whole path and leaves no input over.
   *
   * @throws TrailingInputException the rest of the input after the candidate whose path went
   *                                furthest, when every one that took its path left input over
   * @throws InvalidValueException  the mismatched word, when no candidate took its path
   */
  @NotNull
  public ExecutableCommand<A> parse(@NotNull String input) {
    StringStream stream = StringStream.create(input);
    LiteralTree.Match<A> match = tree.match(stream, true);
    int furthest = -1;
    for (ExecutableCommand<A> command : match.candidates()) {
      MutableStringStream rest = take(command, stream.toMutableCopy());
      if (rest == null) {
        continue;
      }
      rest.skipWhitespace();
      if (rest.hasFinished()) {
        return command;
      }
      furthest = Math.max(furthest, rest.position());
    }
    if (furthest >= 0) {
      throw new TrailingInputException(input.substring(furthest));
    }
    throw new InvalidValueException(match.mismatch());
  }

  /**
   * Reads each node of the command's path from the stream, or null when one
   * doesn't fit. A flag is optional and takes nothing when its word isn't next.
   */
  @Nullable
  private static MutableStringStream take(ExecutableCommand<?> command, MutableStringStream stream) {
    for (CommandNode node : command.nodes()) {
      stream.skipWhitespace();
      MutableStringStream ahead = stream.toMutableCopy();
      String word = ahead.readUnquotedString();
      boolean fits = node.isFlag() ? word.equalsIgnoreCase("-" + node.name())
        : node.isLiteral() ? word.equalsIgnoreCase(node.name()) : !word.isEmpty();
      if (fits) {
        stream = ahead;
      } else if (!node.isFlag()) {
        return null;
      }
    }
    return stream;
  }

  /** The literals that complete the input's last word. */
  @NotNull
  public List<String> complete(@NotNull String input, @NotNull Predicate<ExecutableCommand<A>> visible) {
    return tree.match(StringStream.create(input), false).literalCompletions(visible);
  }
}
