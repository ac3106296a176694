package unnamed;

import java.io.IOException;

/**
 * Source of data that can be opened as a DataBlock or copied into a Part.
 */
public interface ChunkSource
{
    public DataBlock open() throws IOException;

    public void transfer( Part part, int headerSize, int offset, int length )
            throws IOException;
}
