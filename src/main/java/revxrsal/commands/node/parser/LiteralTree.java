package revxrsal.commands.node.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

import revxrsal.commands.command.CommandActor;
import revxrsal.commands.command.ExecutableCommand;
import revxrsal.commands.stream.MutableStringStream;
import revxrsal.commands.stream.StringStream;

/**
 * A prefix tree mapping command <i>literal paths</i> to executable commands.
 * Walking the tree in {@link #match} collects the commands registered at every
 * literal the input passes through.
 * <p>
 * Each command is keyed by the leading run of literal nodes in its path; a
 * command containing flags is keyed by its first node only. Literals are
 * matched case-insensitively.
 */
@ApiStatus.Internal
public final class LiteralTree<A extends CommandActor> {

  private final Node<A> root = new Node<>("");

  /**
   * Assumes the list is already sorted. Scanning back from the end places the command after any
   * equal ones, so ties keep registration order.
   */
  static <A extends CommandActor> void insertSorted(List<ExecutableCommand<A>> list, ExecutableCommand<A> command) {
    int pos = list.size();
    while (pos > 0 && list.get(pos - 1).compareTo(command) > 0) {
      pos--;
    }
    list.add(pos, command);
  }

  /**
   * Zero means no leading literal; such a command is filed at the root, which match never adds to
   * its candidates.
   */
  private static int depthOf(ExecutableCommand<?> command) {
    if (command.containsFlags()) {
      return 1;
    }
    int depth = 0;
    while (depth < command.size() && command.nodes().get(depth).isLiteral()) {
      depth++;
    }
    return depth;
  }

  /**
   * The case-insensitive lookup key of a literal.
   */
  private static String key(String literal) {
    // Locale.ROOT keeps matching independent of the default locale; some locales lowercase letters
    // like 'I' differently.
    return literal.toLowerCase(Locale.ROOT);
  }

  /**
   * Files the command under its leading literal run, creating the branches along
   * the way.
   */
  void add(@NotNull ExecutableCommand<A> command) {
    Node<A> node = root;
    int depth = depthOf(command);
    for (int i = 0; i < depth; i++) {
      String name = command.nodes().get(i).name();
      // The child keeps the spelling of the first command registered through it; later commands
      // differing only in case share that node.
      node = node.children.computeIfAbsent(key(name), k -> new Node<>(name));
    }
    insertSorted(node.commands, command);
  }

  /** Removes every registered branch below the root. */
  void clear() {
    root.children.clear();
  }

  /**
   * Walks the input, collecting every command passed, stopping at the first
   * word that isn't a literal child of the node the walk reached. That word is
   * the mismatched word.
   *
   * @param input            the input to walk
   * @param lastWordComplete whether the last word of the input counts as finished
   */
  @NotNull
  public Match<A> match(@NotNull StringStream input, boolean lastWordComplete) {
    // Walks a copy, so the caller's stream position is left unchanged.
    MutableStringStream stream = input.toMutableCopy();
    List<ExecutableCommand<A>> candidates = new ArrayList<>();
    Node<A> node = root;
    int depth = 0;
    while (true) {
      stream.skipWhitespace();
      // Taken before reading, so it marks the start of the word the walk may stop on.
      int mismatchPosition = stream.position();
      String word = stream.readUnquotedString();
      // A word is only descended into once it is followed by a space, or ends the input and counts
      // as finished. A half-typed last word stays the mismatch, so it can be completed.
      boolean wordFinished = stream.hasFinished()
        ? lastWordComplete
        : stream.peek() == ' ';
      Node<A> next = wordFinished ? node.children.get(key(word)) : null;
      if (next == null) {
        return new Match<>(candidates, node, depth, word, mismatchPosition, stream.hasFinished());
      }
      node = next;
      depth++;
      // Merged by sort order, so shallower and deeper commands interleave by compareTo, not by
      // depth.
      for (ExecutableCommand<A> command : node.commands) {
        insertSorted(candidates, command);
      }
    }
  }

  private static final class Node<A extends CommandActor> {
    private final String name;
    private final Map<String, Node<A>> children = new LinkedHashMap<>();
    private final List<ExecutableCommand<A>> commands = new ArrayList<>();

    private Node(String name) {
      this.name = name;
    }

    /**
     * Gathers every registered command at this node and below.
     */
    private void collectCommands(List<ExecutableCommand<A>> into) {
      into.addAll(commands);
      for (Node<A> child : children.values()) {
        child.collectCommands(into);
      }
    }

    private boolean anyCommand(Predicate<ExecutableCommand<A>> predicate) {
      for (ExecutableCommand<A> command : commands) {
        if (predicate.test(command)) {
          return true;
        }
      }
      for (Node<A> child : children.values()) {
        if (child.anyCommand(predicate)) {
          return true;
        }
      }
      return false;
    }
  }

  public static final class Match<A extends CommandActor> {
    private final List<ExecutableCommand<A>> candidates;
    private final Node<A> deepest;
    private final int depth;
    private final String mismatch;
    private final int mismatchPosition;
    private final boolean mismatchEndsInput;

    private Match(
      List<ExecutableCommand<A>> candidates,
      Node<A> deepest,
      int depth,
      String mismatch,
      int mismatchPosition,
      boolean mismatchEndsInput
    ) {
      this.candidates = candidates;
      this.deepest = deepest;
      this.depth = depth;
      this.mismatch = mismatch;
      this.mismatchPosition = mismatchPosition;
      this.mismatchEndsInput = mismatchEndsInput;
    }

    /**
     * The commands registered at every node the walk passed, in sorted order.
     */
    @NotNull
    public List<ExecutableCommand<A>> candidates() {
      return candidates;
    }

    /**
     * Number of literal words the walk matched.
     */
    int depth() {
      return depth;
    }

    /**
     * The word the walk stopped on.
     */
    String mismatch() {
      return mismatch;
    }

    int mismatchPosition() {
      return mismatchPosition;
    }

    /**
     * Every command registered beneath the children of the node the walk
     * stopped on.
     */
    List<ExecutableCommand<A>> mismatched() {
      List<ExecutableCommand<A>> commands = new ArrayList<>();
      // Commands filed at the deepest node itself are left out.
      for (Node<A> child : deepest.children.values()) {
        child.collectCommands(commands);
      }
      return commands;
    }

    /**
     * The child literals of the node the walk stopped on that start with the
     * mismatched word (ignoring case) and lead to at least one visible command.
     * Empty unless the mismatched word ends the input.
     */
    @NotNull
    public List<String> literalCompletions(@NotNull Predicate<ExecutableCommand<A>> visible) {
      if (!mismatchEndsInput) {
        return Collections.emptyList();
      }
      List<String> completions = new ArrayList<>();
      for (Node<A> child : deepest.children.values()) {
        // This is a case-insensitive prefix test; a name shorter than the word never matches, and
        // an empty word matches every child.
        if (child.name.regionMatches(true, 0, mismatch, 0, mismatch.length())
          && child.anyCommand(visible)) {
          completions.add(child.name);
        }
      }
      return completions;
    }
  }
}
