import static revxrsal.commands.node.CommandNode.flag;
import static revxrsal.commands.node.CommandNode.literal;
import static revxrsal.commands.node.CommandNode.parameter;

import java.util.stream.Collectors;

import revxrsal.commands.command.CommandActor;
import revxrsal.commands.command.ExecutableCommand;
import revxrsal.commands.exception.InvalidValueException;
import revxrsal.commands.node.parser.CommandParser;

/**
 * Registers a few commands and, for each argument, prints the command it names
 * (or the error) and the completions of its last word.
 */
public class Example {
  public static void main(String[] args) {
    CommandParser<CommandActor> parser = new CommandParser<>();
    parser.register(new ExecutableCommand<>(literal("warp"), literal("list")));
    // <name> takes any word, so "warp list" reaches the list command only because candidates are
    // tried in order of fewest parameters and flags.
    parser.register(new ExecutableCommand<>(literal("warp"), parameter("name")));
    parser.register(new ExecutableCommand<>(literal("warp"), literal("set"), parameter("name"), flag("silent")));
    for (String arg : args) {
      String result;
      try {
        result = parser.parse(arg).nodes().stream()
          .map(node -> node.isLiteral() ? node.name() : node.isFlag() ? "-" + node.name() : "<" + node.name() + ">")
          .collect(Collectors.joining(" "));
      } catch (InvalidValueException e) {
        // For "warp " no candidate takes its path, so this prints "InvalidValueException: " with
        // the empty mismatched word.
        result = e.getClass().getSimpleName() + ": " + e.input();
      }
      System.out.println(arg + " -> " + result + ", completions: " + parser.complete(arg, command -> true));
    }
  }
}
