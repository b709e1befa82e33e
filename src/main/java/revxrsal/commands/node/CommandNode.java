package revxrsal.commands.node;

import org.jetbrains.annotations.NotNull;

/**
 * One node of a command's path: a literal, a parameter or a flag.
 */
public final class CommandNode {
  private final String name;
  private final boolean literal;
  private final boolean flag;

  private CommandNode(String name, boolean literal, boolean flag) {
    this.name = name;
    this.literal = literal;
    this.flag = flag;
  }

  /** A word that must be typed as written, in any case. */
  @NotNull
  public static CommandNode literal(@NotNull String name) {
    return new CommandNode(name, true, false);
  }

  /** A node that takes any word. */
  @NotNull
  public static CommandNode parameter(@NotNull String name) {
    return new CommandNode(name, false, false);
  }

  /** An optional word, typed as {@code -name}. */
  @NotNull
  public static CommandNode flag(@NotNull String name) {
    return new CommandNode(name, false, true);
  }

  @NotNull
  public String name() {
    return name;
  }

  public boolean isLiteral() {
    return literal;
  }

  public boolean isFlag() {
    return flag;
  }
}
