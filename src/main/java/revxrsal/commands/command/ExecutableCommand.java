package revxrsal.commands.command;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import revxrsal.commands.node.CommandNode;

/**
 * A command, made of the nodes of its path. Commands with fewer parameters and
 * flags come first, so that a literal path is tried before a parameter that
 * would take the same word.
 */
public final class ExecutableCommand<A extends CommandActor> implements Comparable<ExecutableCommand<A>> {
  private final List<CommandNode> nodes;

  public ExecutableCommand(@NotNull CommandNode... nodes) {
    this.nodes = Collections.unmodifiableList(Arrays.asList(nodes));
  }

  @NotNull
  public List<CommandNode> nodes() {
    return nodes;
  }

  public int size() {
    return nodes.size();
  }

  public boolean containsFlags() {
    for (CommandNode node : nodes) {
      if (node.isFlag()) {
        return true;
      }
    }
    return false;
  }

  /** The number of parameters and flags. */
  private int arguments() {
    int count = 0;
    for (CommandNode node : nodes) {
      if (!node.isLiteral()) {
        count++;
      }
    }
    return count;
  }

  @Override
  public int compareTo(@NotNull ExecutableCommand<A> other) {
    return Integer.compare(arguments(), other.arguments());
  }
}
