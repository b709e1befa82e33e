/*
 * Exercises CommandParser and LiteralTree against three overlapping warp commands that each test
 * registers again. The tests cover case-insensitive parsing, optional flags, trailing and unknown
 * input, filtered completion and clearing, and the sort order and mismatch data of a tree match.
 */
package revxrsal.commands.node.parser;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static revxrsal.commands.node.CommandNode.flag;
import static revxrsal.commands.node.CommandNode.literal;
import static revxrsal.commands.node.CommandNode.parameter;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import revxrsal.commands.command.CommandActor;
import revxrsal.commands.command.ExecutableCommand;
import revxrsal.commands.exception.InvalidValueException;
import revxrsal.commands.exception.TrailingInputException;
import revxrsal.commands.stream.StringStream;

class CommandParserTest {
  private final CommandParser<CommandActor> parser = new CommandParser<>();
  /**
   * With one parameter and one flag, set has two arguments and sorts after go and list.
   */
  private final ExecutableCommand<CommandActor> set =
    new ExecutableCommand<>(literal("Warp"), literal("set"), parameter("name"), flag("silent"));
  private final ExecutableCommand<CommandActor> go = new ExecutableCommand<>(literal("warp"), parameter("name"));
  private final ExecutableCommand<CommandActor> list = new ExecutableCommand<>(literal("warp"), literal("list"));

  @BeforeEach
  void register() {
    parser.register(set);
    parser.register(go);
    parser.register(list);
  }

  @Test
  void parsesTheCommandTheInputNames() {
    // The trailing space is skipped before the end check, so it leaves no input over.
    assertSame(list, parser.parse("warp list "));
    assertSame(go, parser.parse("warp home"));
    assertSame(set, parser.parse("WARP Set home -SILENT"));
    assertSame(set, parser.parse("warp set home"));
  }

  @Test
  void reportsTrailingInputAndUnknownWords() {
    // The go candidate takes "set" as its name and stops at index 9, while set stops at index 14
    // after its flag fails to match "x"; the larger index wins, giving substring(14) = "x".
    assertEquals("x", assertThrows(TrailingInputException.class, () -> parser.parse("warp set home x")).input());
    parser.register(new ExecutableCommand<>(parameter("any")));
    InvalidValueException unknown = assertThrows(InvalidValueException.class, () -> parser.parse("spawn now"));
    // assertThrows also accepts subclasses, so this pins the exact type, ruling out a
    // trailing-input report.
    assertEquals(InvalidValueException.class, unknown.getClass());
    assertEquals("spawn", unknown.input());
    // At the end of input the word read is empty, which fails both the list literal and the go
    // parameter.
    assertEquals("", assertThrows(InvalidValueException.class, () -> parser.parse("warp ")).input());
  }

  @Test
  void completesVisibleLiterals() {
    parser.register(new ExecutableCommand<>(literal("WARP"), literal("top")));
    // The completion keeps set's spelling "Warp", from the first command registered.
    assertEquals(asList("Warp"), parser.complete("warp", command -> true));
    assertEquals(asList("list", "top"), parser.complete("warp ", command -> true));
    assertEquals(asList("top"), parser.complete("warp ", command -> command != list));
  }

  @Test
  void clearForgetsCommands() {
    parser.clear();
    assertThrows(InvalidValueException.class, () -> parser.parse("warp list"));
    assertEquals(emptyList(), parser.complete("", command -> true));
  }

  @Test
  void matchSortsCandidatesAndRecordsWhereItStopped() {
    LiteralTree<CommandActor> tree = new LiteralTree<>();
    tree.add(set);
    tree.add(go);
    tree.add(list);
    ExecutableCommand<CommandActor> page = new ExecutableCommand<>(literal("warp"), literal("list"), parameter("page"));
    tree.add(page);
    // Argument counts are 0, 1, 1 and 2; go and page tie and keep the order in which they were
    // added.
    assertEquals(asList(list, go, page, set), tree.match(StringStream.create("warp list 2"), true).candidates());
    LiteralTree.Match<CommandActor> match = tree.match(StringStream.create("warp  set home"), true);
    assertEquals(1, match.depth());
    assertEquals("set", match.mismatch());
    // Index 6 counts both spaces after "warp", which occupy indexes 4 and 5.
    assertEquals(6, match.mismatchPosition());
    assertEquals(asList(list, page), match.mismatched());
  }
}
