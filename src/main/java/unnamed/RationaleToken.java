package unnamed;

/** Handed to the target when a rationale is to be shown; it carries nothing. */
public interface RationaleToken {
}
