package unnamed;

/** TrueZIP 6's ArchiveDetector under the name NodeFactory extends. */
public interface NodeResolver extends de.schlichtherle.io.ArchiveDetector {
}
