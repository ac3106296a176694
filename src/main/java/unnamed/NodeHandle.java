package unnamed;

/** TrueZIP 6's ArchiveDriver under the name NodeFactory.lookupNode returns. */
public interface NodeHandle extends de.schlichtherle.io.archive.spi.ArchiveDriver {
}
