// Stands in for Media3's ContentDataSource.ContentDataSourceException: an I/O error with a playback error code.
package unnamed;

import androidx.media3.datasource.DataSourceException;

import java.io.IOException;

public final class ContentDataSourceException extends DataSourceException {
    public ContentDataSourceException(int errorCode, IOException cause) {
        super(cause, errorCode);
    }
}
