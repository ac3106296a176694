package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ControllerState extends Thread {
	private static Log               log           = LogFactory.getLog(ControllerState.class);
	private        boolean           cancelled     = false;
	QueueTableModel                  manager       = null;
	private        WorkerPool        listener      = null;
	private        long              startTime     = 0L;
	private        FileCopier        cancelHook    = null;
	private        Transfer          lastItem      = null;
	private        AccountConfig     leftSource    = null;
	long totalBytes = 0L;

	// Writes the temporary file into the target, undoing compression and encryption where set.
	private String convertTempFile(Transfer transfer, CloudFrontClient f,
	                               DownloadResult downloadResult) {
		FolderEntry s = null;

		if( (s = (FolderEntry) transfer.source.getSite()) == null) {
			return "#121. Source site is null";
		}

		try {
			if(downloadResult.options.needsConversion()) {
				FileEntry src   = transfer.getSiteRef();
				FileEntry dst   = transfer.target;
				TransferOptions opts  = downloadResult.options;
				InputStream                      in  = src.openInputStream();
				OutputStream                     out = dst.openOutputStream();

				String                           actionName = "";

				if( ( opts != null ) && opts.isCompressed() ) {
					out = new DecompressOutputStream(out);
					actionName = "Decompress";
				}

				// The cipher wraps outermost, so written bytes are decrypted first and then
				// decompressed, undoing the encode order of compress then encrypt.
				if( ( opts != null ) && opts.isEncrypted() ) {
					out = opts.getCipher().wrapOutput(out);
					// Both flags give "Decompress and decrypt".
					actionName += ( actionName.length() == 0 ? "Decrypt" : " and decrypt" );
				}

				// Reached when conversion is needed but neither flag is set.
				if( actionName.length() == 0 ) {
					actionName += "Convert";
				}

				if( AppContext.getInstance().getStatusSink( null ) != null) {
					AppContext.getInstance().getStatusSink( null ).addMessage(actionName + " temp file to " + 
							dst.getPath());
				}

				log.info( actionName + " temp file to " + dst.getPath() );

				if( cancelHook == null ) {
					cancelHook = new FileCopier();
				}

				// The copier is kept across calls, so it is reset before each copy.
				this.cancelHook.reset();
				this.cancelHook.copyStream(out, in, 0L);

				if( AppContext.getInstance().getStatusSink( null ) != null) {
					AppContext.getInstance().getStatusSink( null ).setResult("Succeeded");
				}

				log.info( "Succeeded");
			} //if

			// The source is detached even when no conversion ran.
			transfer.detachSource();
		} catch (InvalidKeyException e0) {
			// A key error gets a hint about the JCE policy files appended to its message.
			return e0.getMessage() +
			       ". Please download and apply the \"JCE Unlimited Strength Jurisdiction Policy Files\"";
		}
		catch (Exception e0) {
			return e0.getMessage();
		}

		// Null means success; any other return is the error text.
		return null;
	}

	// Writes the source into a temporary file, compressing and encrypting it as the target requires.
	private String encodeTempFile(Transfer transfer, CloudFrontClient f) {
		FolderEntry s = null;

		if( (s = (FolderEntry) transfer.target.getSite()) == null) {
			return "#120. Target site is null";
		}

		TransferOptions options = new TransferOptions(s);

		if(options.needsConversion()) {
			// The temp file is written only when it is missing; an existing one is reused as is,
			// and no new MD5 is set.
			if(transfer.getSiteRef() == null || transfer.getSiteRef() != null && !transfer.getSiteRef().exists()) {
				transfer.resolveSite();

				if(transfer.getSiteRef() == null) {
					return "#119. Failed to create the temporary file";
				} //if

				try {
					FileEntry       src    = transfer.source;
					FileEntry       dst    = transfer.getSiteRef();
					TransferOptions opts   = options;
					InputStream     in     = new BufferedInputStream(src.openInputStream());
					OutputStream    out    = new BufferedOutputStream(dst.openOutputStream());
					MessageDigest   md5Sum = null;

					try {
						md5Sum = MessageDigest.getInstance("MD5");
					} catch (NoSuchAlgorithmException e) {
						if( log.isWarnEnabled() ) {
							log.warn( "Unable to calculate MD5 hash of data sent as algorithm is not available", e );
						}
					}

					// The digest wraps the raw source before compression and encryption, so the
					// stored MD5 is of the original bytes, not of the temp file.
					if( md5Sum != null ) {
						in = new DigestInputStream( in, md5Sum );
					}

					String actionName = "";

					if(opts.isCompressed()) {
						in = new CompressInputStream(in);
						actionName = "Compress";
					} //if

					if(opts.isEncrypted()) {
						in = opts.getCipher().wrapInput(in);
						// Both flags give "Compress and encrypt".
						actionName += ( actionName.length() == 0 ? "Encrypt" : " and encrypt" );
					} //if

					if( AppContext.getInstance().getStatusSink( null ) != null) {
						AppContext.getInstance().getStatusSink( null ).addMessage(actionName + " " + 
								src.getPath());
					}

					log.info( actionName + " " + src.getPath() );

					if( cancelHook == null ) {
						cancelHook = new FileCopier();
					}

					this.cancelHook.reset();
					this.cancelHook.copyStream(out, in, 0L);

					// The digest is only complete after the copy has read all input.
					if( md5Sum != null ) {
						transfer.setOriginMd5( HexEncoder.encode( md5Sum.digest() ) );
					}

					if( AppContext.getInstance().getStatusSink( null ) != null) {
						AppContext.getInstance().getStatusSink( null ).setResult("Succeeded");
					}

					log.info( "Succeeded");
				} catch (InvalidKeyException e0) {
					return e0.getMessage() +
					       ". Please download and apply the \"JCE Unlimited Strength Jurisdiction Policy Files\"";
				}
				catch (Exception e0) {
					return e0.getMessage();
				}
			}
		}

		return null;
	}
}
