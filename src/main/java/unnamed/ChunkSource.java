package unnamed;

import java.io.IOException;

/**
 * Source of the parts of a multipart upload, cut into chunks of one part size.
 */
public class ChunkSource
{
    private final long partSize;

    public ChunkSource( long partSize )
    {
        this.partSize = partSize;
    }

    public long open() throws IOException
    {
        if ( partSize <= 0L )
            throw new IOException( "Part size must be positive: " + partSize );
        return partSize;
    }
}
