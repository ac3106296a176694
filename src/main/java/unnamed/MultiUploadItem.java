/*
 * Tracks a multipart upload of one source file: its step, part size, file length, upload id, and
 * checksum slots whose count comes from the file length in megabytes. Per-part checksums are
 * computed by reading the part's byte range through a tree-hash stream and cached as hex in the
 * slots. computeTreeHash combines the slots into the file's tree hash and fills any gaps on
 * demand. applyOptions and toOptionString read and write all of this as key=value options, with
 * the slots joined by semicolons.
 */
package unnamed;

import com.amazonaws.services.glacier.TreeHashGenerator;
import com.amazonaws.services.glacier.internal.TreeHashInputStream;
import com.amazonaws.util.BinaryUtils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public final class MultiUploadItem extends Transfer
{
	public static final short STEP_START_UPLOAD = 0;    //start
	public static final short STEP_UPLOAD_PARTS = 1;    //upload
	public static final short STEP_UPLOAD_COMPLETE = 2; //complete
	public static final short STEP_ABORT_UPLOAD = 3;    //abort

	public static final long MB = 1L * 1024 * 1024;
	public static final long GB = MB * 1024;

    short step = STEP_START_UPLOAD;
    public long partSize = -1;
    public long fileLength = -1;
    String uploadId = null;
    String[] checksums = null;
    
	public MultiUploadItem()
	{
		super();
		this.setType(EXTENSION_MULTI_UPLOAD_PARENT);
	}
	

    /* step */
    public final void setStep(short s)
    {
    	step = s;
    }
    public final short getStep()
    {
    	return step;
    }
    
    /* partSize */ 
    public final long getPartSize()
    {
    	return partSize;
    }
    public final void setPartSize(long pSize)
    {
    	// Rounds down to whole megabytes and uses 1 MB for anything not positive. For example, 5.5
    	// MB becomes 5 MB, 0.5 MB becomes 0 and then 1 MB, and -1 becomes 0 and then 1 MB.
    	if(pSize % MB != 0) pSize -= (pSize % MB);
    	if(pSize <= 0) pSize = MB;
    	partSize = pSize;
    }
    
    /* fileLength */ 
    public final long getFileLength()
    {
    	return fileLength;
    }
    public final void setFileLength(long fl)
    {
    	fileLength = fl;
    }
    
    /* uploadId */
	public final void setUploadId(String uId)
	{
		uploadId = uId;
	}
	public final String getUploadId()
	{
		return uploadId;
	}
    /* checksum */
	private int computePartCount()
	{
		// The slot count is derived from fileLength by BaseBlobStore.ceilDiv, so fileLength must
		// be set before the slots are allocated.
		return BaseBlobStore.ceilDiv(fileLength, MB);
	}
	private void allocateChecksums()
	{
		checksums = new String[computePartCount()];
	}
	public final void setChecksum(String checksum, int partNumber)
	{
		// Slots are allocated on first use and sized from fileLength at that moment. partNumber
		// indexes a slot, not an upload part.
		if(checksums == null || checksums.length == 0)
		{
			allocateChecksums();
		}
		checksums[partNumber] = checksum;
	}
	/* for amazon aws tree hash */
	public final String computeTreeHash()
	{
		String treeHash = null;
		
		try
		{
			// With no cached slots, the whole source file is hashed directly.
			if(checksums == null || checksums.length == 0)
			{
				return TreeHashGenerator.calculateTreeHash(getSource().getFile());
			}
			else
			{
				List hashList = new LinkedList();
				int partCount = computePartCount();
				int partPerChunk = 0;
				String c;

				for(int i=0; i < partCount; i++)
				{
					// Index of the part that holds slot i, with partSize / MB slots per part. For
					// example, with a 4 MB part size, slot 9 lies in part 2.
					partPerChunk = i / (int)(partSize / MB);
					c = checksums[i];
					if(c == null)
					{
						// Computing that part's checksums also fills its slots, so the slot is
						// read again. A slot that is still empty makes the result null.
						List hashes = getChecksums(partPerChunk, false, null);
						if(hashes == null)
						{
							return null;
						}
						else
						{
							c = checksums[i];
						}
					}
					if(c != null)
					{
						hashList.add(BinaryUtils.fromHex(c));
					}
					else
					{
						return null;
					}
				}
				
				treeHash = TreeHashGenerator.calculateTreeHash(hashList);
			}
		}
		catch(Exception ex)
		{
			//ignore
		}
		
		// Any exception while hashing is swallowed, so a null result means the hash could not be
		// produced.
		return treeHash;
	}

	public final List getChecksums(int partIndex, boolean force, TransferListener listener)
		throws IOException, NoSuchAlgorithmException, CancelledException
	{
		return computeChecksums(partIndex, partSize, force, listener);
	}
    public final List<byte[]> computeChecksums(int partIndex, long parSize, boolean force, TransferListener listener) throws IOException, NoSuchAlgorithmException, CancelledException
	{
		List<byte[]> hashes = null;
		FileByteRange part = null;
		TreeHashInputStream stream = null;
		
		try
		{
			// A source whose size no longer matches the recorded length fails the call, since slot
			// positions are derived from that length.
			if(fileLength != getSource().getSize())
			{
				throw new IOException("File length unmatch.");
			}

			if(fileLength == 0)
			{
				// An empty file has no parts and gives an empty list.
				return new ArrayList();
			}
			
			// Part partIndex starts at partIndex * parSize bytes. For example, part 2 of 4 MB
			// parts starts at 8 MB.
			long offset = (partIndex * parSize);
			long chunkSize = parSize;
			long totalLength = fileLength;
			long end = BaseBlobStore.partLength(totalLength, chunkSize, partIndex);
			
	        if(checksums == null || checksums.length == 0)
			{
	        	allocateChecksums();
			}

			int separateSize = (int)(parSize / MB);
	        hashes = new ArrayList(separateSize);
	        
	        boolean chkByPart = true;

	        // Unless forced, the part's cached slots are reused when every one holds a value. The
	        // first empty slot falls through to reading the file. A part's slots start at
	        // partIndex * separateSize, e.g. slots 8 to 11 for part 2 with 4 MB parts.
	        if(!force)
	        {
	        	for(int i=0; i < separateSize && i < BaseBlobStore.ceilDiv(end, MB) && i + partIndex * separateSize < checksums.length; i++)
				{
					String c = checksums[i + partIndex * separateSize];
					if(c != null && !c.equals(""))
					{
						hashes.add(BinaryUtils.fromHex(c));
					}
					else
					{
						chkByPart = false;
						break;
					}
				}

		        if(chkByPart) return hashes;
	        }
	        
			part = new FileByteRange(getSource().getFile(), offset, end);
			stream = new TreeHashInputStream(part);
			byte[] buffer = new byte[1024];
			
			// The listener is called after each buffer read of up to 1024 bytes.
			while (stream.read(buffer, 0, buffer.length) != -1)
			{
				if(listener != null)
				{
					listener.onTransfer(getSource());
				}
			}

			stream.close();
			// The stream's checksums are stored as hex in the part's slots, within the same bounds
			// as the cache check.
			hashes = stream.getChecksums();
			
			for(int i=0; i < separateSize && i < hashes.size() && i < BaseBlobStore.ceilDiv(end, MB) && i + partIndex * separateSize < checksums.length; i++)
			{
				checksums[i + partIndex * separateSize] = BinaryUtils.toHex(hashes.get(i));
			}
		}
		catch(Throwable ex)
		{
			// On any failure the byte range is closed before the error is rethrown.
			if(part != null) try { part.close(); } catch(Exception closeEx){}
			throw ex;
		}
		part = null;
		
		return hashes;
		
	}

    /* override methods */
	@Override
	protected final void applyOptions(HashMap ht)
	{
		super.applyOptions(ht);
		
        if(ht.containsKey("mus"))
        {
        	String b = (String)ht.get("mus");
        	step = LongParser.parseShort(b, (short)0);
        }
        else log.error("Multi-Upload parent item failed to load field mus");

        if(ht.containsKey("mups"))
        {
        	String b = (String)ht.get("mups");
        	long ps = LongParser.parseLong(b, -1);
        	// Goes through setPartSize, so a stored value is rounded down to whole megabytes and
        	// -1 ends up as 1 MB.
        	setPartSize(ps);
        }
        else log.error("Multi-Upload parent item failed to load field mups");

        if(ht.containsKey("mul"))
        {
        	String b = (String)ht.get("mul");
        	fileLength = LongParser.parseLong(b, -1);
        }
        else log.error("Multi-Upload parent item failed to load field mul");
        if(ht.containsKey("mui"))
        {
        	uploadId = (String)ht.get("mui");
        }
        // Read after mul, because the slot count comes from fileLength.
        if(ht.containsKey("muc"))
        {
            String b = (String)ht.get("muc");
            if(b != null)
            {
	            // The true flag returns each separator as a token, which is what lets the loop
	            // count slots.
	            StringTokenizer st = new StringTokenizer(b, ";", true);
	            
	            int partCount = computePartCount();
	            // Each token fills the slot given by the separators before it, up to the slot
	            // count. Empty slots stay empty.
	            for(int i=0; i < partCount && st.hasMoreTokens(); )
	            {
	            	String t = st.nextToken();
	            	if(t.equals(";"))
	            	{
	            		i++;
	            		continue;
	            	}
	            	setChecksum(t, i);
	            }
            }
        }
	}
	
	@Override
	public final String toOptionString()
	{
		String oString = super.toOptionString();
		// A comma is added only after options the parent wrote, so the string never starts with
		// one.
		if(oString.length() > 0)
		{
			oString += ",";
		}

        oString += "mups=" + partSize;
        oString = oString + ",";
	    oString += "mul=" + fileLength;
        oString = oString + ",";
	    oString += "mus=" + step;
	    if(uploadId != null)
	    {
	        oString = oString + ",";
	        oString += "mui=" + uploadId;
	    }
	    if(checksums != null && checksums.length > 0)
	    {
            // Null slots are written as empty text between separators. For example, slots a, null,
            // c become muc=a;;c, which applyOptions reads back into the same positions.
            StringBuilder sb = new StringBuilder((checksums.length << 8) + 2);
            for(int i=0; i < checksums.length; i++)
            {
            	if(checksums[i] != null) sb.append(checksums[i]);
            	if(i < (checksums.length - 1)) sb.append(";");
            }
	        oString = oString + ",";
	        oString += "muc=" + sb.toString();
	    }
	    
	    return oString;
	}
}
