/*
 * Abstract DataSource.Factory base adding no members; subclasses supply createDataSource.
 */
package unnamed;

import androidx.media3.datasource.DataSource;

public abstract class EmptyDataSourceFactory implements DataSource.Factory {
    public EmptyDataSourceFactory() {
    }
}
