/*
 * Reads bytes from a URI that the content resolver can open, through an AssetFileDescriptor.
 * open() resolves the descriptor, skips to the requested position and works out how many bytes
 * remain, with -1 meaning unknown. read() serves at most that many bytes and counts them down.
 * close() releases the stream and the descriptor, and reports the end of the transfer only if
 * open() had succeeded. Failures surface as ContentDataSourceException with a numeric code.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSpec;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Objects;

/**
 * A data source for reading from a content URI.
 */
public final class ContentDataSource extends BaseDataSource {

  public final ContentResolver contentResolver;

  public Uri uri;
  public AssetFileDescriptor assetFileDescriptor;
  public FileInputStream fileInputStream;

  /**
   * -1 means the length is unknown and reads continue until the stream ends; any other value is
   * the count still to be served.
   */
  public long bytesRemaining;
  public boolean opened;

  /**
   * Constructs a new {@link ContentDataSource}.
   *
   * @param context A context.
   */
  public ContentDataSource(Context context) {
    // Marks this as a source that does not use the network.
    super(false);
    contentResolver = context.getContentResolver();
  }

  @Override
  public final long open(DataSpec dataSpec) throws ContentDataSourceException {
    Uri dataUri = dataSpec.uri;
    long startOffset = dataSpec.position;
    long range = dataSpec.length;

    try {
      uri = dataUri.normalizeScheme();
      transferInitializing(dataSpec);
      // Content-scheme URIs are opened through a typed descriptor that asks for the media's
      // original format; any other scheme is opened read-only.
      boolean isMediaStore = Objects.equals(uri.getScheme(), ContentResolver.SCHEME_CONTENT);
      if (isMediaStore) {
        Bundle metadata = new Bundle();
        metadata.putBoolean(MediaStore.EXTRA_ACCEPT_ORIGINAL_MEDIA_FORMAT, true);
        assetFileDescriptor =
            contentResolver.openTypedAssetFileDescriptor(uri, /* mimeType= */ "*/*", metadata);
      } else {
        assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
      }
      if (assetFileDescriptor == null) {
        throw new ContentDataSourceException(
            2000, new IOException("Could not open file descriptor for: " + uri));
      }
      long assetFileDescriptorLength = assetFileDescriptor.getLength();
      fileInputStream = new FileInputStream(assetFileDescriptor.getFileDescriptor());
      // A known length shorter than the requested position cannot be served, so open fails before
      // skipping.
      if (assetFileDescriptorLength != -1 && startOffset > assetFileDescriptorLength) {
        throw new ContentDataSourceException(2008, null);
      }
      // The descriptor may start inside a larger file, so skip past its start offset as well.
      long descriptorStartOffset = assetFileDescriptor.getStartOffset();
      long skipped =
          fileInputStream.skip(descriptorStartOffset + startOffset) - descriptorStartOffset;
      // Example: a descriptor start of 100 and a position of 50 skip 150 bytes and give 50; a file
      // that ends early skips fewer bytes and fails this check.
      if (skipped != startOffset) {
        throw new ContentDataSourceException(2008, null);
      }
      if (assetFileDescriptorLength == AssetFileDescriptor.UNKNOWN_LENGTH) {
        // Length unknown: use what is left in the file channel.
        FileChannel channel = fileInputStream.getChannel();
        long channelSize = channel.size();
        // An empty channel leaves the length unknown rather than zero.
        if (channelSize == 0) {
          // The file is empty.
          bytesRemaining = -1;
        } else {
          // bytesRemaining (no. of bytes till EOF) = bytesTotal - bytesRead.
          bytesRemaining = channelSize - channel.position();
          if (bytesRemaining < 0) {
            throw new ContentDataSourceException(2008, null);
          }
        }
      } else {
        // Example: a descriptor length of 1000 with 200 bytes skipped leaves 800.
        bytesRemaining = assetFileDescriptorLength - skipped;
        if (bytesRemaining < 0) {
          throw new ContentDataSourceException(2008, null);
        }
      }
    } catch (ContentDataSourceException e) {
      throw e;
    } catch (IOException e) {
      // A missing file gets code 2005, and any other I/O error gets 2000.
      throw new ContentDataSourceException(e instanceof FileNotFoundException ? 2005 : 2000, e);
    }
    if (range != -1) {
      // The requested length caps what remains: 800 left with a length of 300 gives 300, and an
      // unknown remainder takes the length as it is.
      bytesRemaining = bytesRemaining == -1 ? range : Math.min(bytesRemaining, range);
    }
    opened = true;
    transferStarted(dataSpec);
    // Returns the requested length when one was given, and otherwise the computed remainder, which
    // may be -1.
    return range != -1 ? range : bytesRemaining;
  }

  @Override
  public final void close() throws ContentDataSourceException {
    uri = null;
    try {
      if (fileInputStream != null) {
        fileInputStream.close();
      }
    } catch (IOException e) {
      throw new ContentDataSourceException(2000, e);
    } finally {
      fileInputStream = null;
      // Nested finally blocks close the descriptor and clear both fields even when closing the
      // stream throws.
      try {
        if (assetFileDescriptor != null) {
          assetFileDescriptor.close();
        }
      } catch (IOException e) {
        throw new ContentDataSourceException(2000, e);
      } finally {
        assetFileDescriptor = null;
        // The opened flag makes transferEnded fire only once per successful open.
        if (opened) {
          opened = false;
          transferEnded();
        }
      }
    }
  }

  @Override
  public final Uri getUri() {
    return uri;
  }

  @Override
  public final int read(byte[] buffer, int offset, int readLength) throws ContentDataSourceException {
    // A zero-length read returns 0 before the end-of-data check.
    if (readLength == 0) {
      return 0;
    } else if (bytesRemaining == 0) {
      return -1;
    }

    int bytesRead;
    try {
      // Never asks for more than remains; the cast stays within int range because the minimum is
      // at most readLength.
      int bytesToRead =
          bytesRemaining == -1 ? readLength : (int) Math.min(bytesRemaining, readLength);
      bytesRead = fileInputStream.read(buffer, offset, bytesToRead);
    } catch (IOException e) {
      throw new ContentDataSourceException(2000, e);
    }

    if (bytesRead == -1) {
      return -1;
    }

    // An unknown remainder is never counted down.
    if (bytesRemaining != -1) {
      bytesRemaining -= bytesRead;
    }
    bytesTransferred(bytesRead);
    return bytesRead;
  }
}
