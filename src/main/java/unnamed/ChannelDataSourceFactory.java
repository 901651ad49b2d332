/*
 * Factory that returns the same data channel it was built with on every createDataSource call,
 * instead of a fresh source each time.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.upstream.DataSource;
import com.oplus.tblplayer.upstream.IDataChannel;

public final class ChannelDataSourceFactory implements DataSource.Factory {
	@Override
	public DataSource createDataSource() {
		return channel;
	}

	public ChannelDataSourceFactory(IDataChannel dataChannel) {
		this.channel = dataChannel;
	}
	
	public final IDataChannel channel;

}
