/*
 * Wraps one media period that is part of a chain, registering it with a shared media source list
 * when built and releasing it through the same list. The holder tracks track groups, the current
 * track selection and one sample stream per renderer. applyTrackSelection swaps in a new
 * selection, keeps streams whose selection is unchanged and records whether any real renderer is
 * active. Only a holder whose next is null enables or disables track selections. Buffered position
 * and readiness fall back to the period info when the period is unprepared or no renderer is
 * enabled.
 */
package unnamed;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.oplus.tbl.exoplayer2.ExoPlaybackException;
import com.oplus.tbl.exoplayer2.RendererCapabilities;
import com.oplus.tbl.exoplayer2.g0;
import com.oplus.tbl.exoplayer2.source.SampleStream;
import com.oplus.tbl.exoplayer2.source.TrackGroupArray;
import com.oplus.tbl.exoplayer2.source.q;

import java.util.Objects;

public final class MediaPeriodHolder {
	public final Object uid;

	public final com.oplus.tbl.exoplayer2.source.p mediaPeriod;

	/**
	 * Per slot, true when the existing stream may be kept under the next selection; refilled at
	 * the start of applyTrackSelection.
	 */
	public final boolean[] streamResetFlags;

	public final RendererCapabilities[] rendererCapabilities;

	public final TrackSelectorBase trackSelector;

	public final com.oplus.tbl.exoplayer2.d0 mediaSourceList;

	/**
	 * Following holder in the chain; while it is null, this holder enables and disables its track
	 * selections.
	 */
	@Nullable
	public MediaPeriodHolder next;

	public TrackGroupArray trackGroups;

	public TrackSelectionResult trackSelectorResult;

	/**
	 * Added to info.startPositionUs to give this period's position in renderer time.
	 */
	public long rendererPositionOffsetUs;

	public PeriodInfo info;

	public final SampleStream[] sampleStreams;

	public boolean prepared;

	public boolean hasEnabledRenderers;

	public boolean released;

	public MediaPeriodHolder(RendererCapabilities[] rendererCapabilities, long rendererPositionOffsetUs,
			TrackSelectorBase trackSelector, ByteAllocator allocator, com.oplus.tbl.exoplayer2.d0 mediaSourceList,
			PeriodInfo info, TrackSelectionResult emptyTrackSelectorResult) {
		this.rendererCapabilities = rendererCapabilities;
		this.rendererPositionOffsetUs = rendererPositionOffsetUs;
		this.trackSelector = trackSelector;
		this.mediaSourceList = mediaSourceList;
		q.a_2 id = info.id;
		this.uid = id.a;
		this.info = info;
		this.trackGroups = TrackGroupArray.f;
		this.trackSelectorResult = emptyTrackSelectorResult;
		// Both arrays have one slot per renderer, indexed the same way as rendererCapabilities.
		sampleStreams = new SampleStream[rendererCapabilities.length];
		streamResetFlags = new boolean[rendererCapabilities.length];
		long startPositionUs = info.startPositionUs;
		long endPositionUs = info.endPositionUs;
		Objects.requireNonNull(mediaSourceList);
		// The uid is a Pair: its first element finds the source holder in mediaSourceList.c, and
		// its second becomes the id used to create the period.
		Pair pair = (Pair) id.a;
		Object periodUid = pair.first;
		q.a_2 mediaPeriodId = id.b(pair.second);
		com.oplus.tbl.exoplayer2.d0.c holder = (com.oplus.tbl.exoplayer2.d0.c) mediaSourceList.c.get(periodUid);
		// A uid whose source is not in the list fails here with NullPointerException.
		Objects.requireNonNull(holder);
		mediaSourceList.h.add(holder);
		com.oplus.tbl.exoplayer2.d0.b activeMediaSourceList = mediaSourceList.g.get(holder);
		if (activeMediaSourceList != null) {
			activeMediaSourceList.a.a(activeMediaSourceList.b);
		}
		holder.c.add(mediaPeriodId);
		com.oplus.tbl.exoplayer2.source.p basePeriod = holder.a.w(mediaPeriodId, allocator, startPositionUs);
		mediaSourceList.b.put(basePeriod, holder);
		mediaSourceList.i();
		// -9223372036854775807 and Long.MIN_VALUE both mark an open end; any other end position
		// wraps basePeriod in an h built with 0 and that end. Example: endPositionUs 5,000,000
		// yields a wrapped period, while Long.MIN_VALUE keeps basePeriod itself.
		if (endPositionUs != -9223372036854775807L && endPositionUs != Long.MIN_VALUE) {
			long clippingDurationUs = endPositionUs;
			mediaPeriod = new com.oplus.tbl.exoplayer2.source.h(basePeriod, true, 0L, clippingDurationUs);
		} else {
			mediaPeriod = basePeriod;
		}
	}

	public long applyTrackSelection(TrackSelectionResult trackSelectorResult, long positionUs, boolean forceRecreateStreams,
			boolean[] streamResetFlags) {
		// A slot is marked retainable only when recreation is not forced and the new result
		// matches the current one at that index; forceRecreateStreams set to true clears every
		// flag.
		for (int i = 0; i < trackSelectorResult.length; i++) {
			boolean[] reset = this.streamResetFlags;
			boolean forceRecreate = forceRecreateStreams;
			boolean retain;
			if (!forceRecreate && trackSelectorResult.isEquivalent(this.trackSelectorResult, i)) {
				retain = true;
			} else {
				retain = false;
			}
			reset[i] = retain;
		}
		SampleStream[] sampleStream = sampleStreams;
		for (int i2 = 0; i2 < rendererCapabilities.length; i2++) {
			// Renderers of track type 7 get no stream from the period: their slots are emptied
			// before the period call and, if enabled, filled with a BinderBundleHelper afterwards.
			if (rendererCapabilities[i2].getTrackType() == 7) {
				sampleStream[i2] = null;
			}
		}
		// Order matters: the old selections are disabled while the old result is still stored,
		// then the new result is stored and enabled.
		disableTracks();
		this.trackSelectorResult = trackSelectorResult;
		enableTracks();
		com.oplus.tbl.exoplayer2.trackselection.b[] trackSelections = trackSelectorResult.selections;
		boolean[] resetFlagsOut = streamResetFlags;

		SampleStream[] sampleStreams = this.sampleStreams;
		boolean[] retainFlags = this.streamResetFlags;
		// The period fills sampleStreams and the caller's streamResetFlags using the retain flags;
		// its return value is passed back to the caller unchanged.
		long rendererOffsetUs = mediaPeriod.i(trackSelections, retainFlags, sampleStreams, resetFlagsOut, positionUs);
		for (int i4 = 0; i4 < rendererCapabilities.length; i4++) {
			boolean isEmpty = rendererCapabilities[i4].getTrackType() == 7;
			if (isEmpty && this.trackSelectorResult.isRendererEnabled(i4)) {
				sampleStream[i4] = new BinderBundleHelper();
			}
		}
		hasEnabledRenderers = false;
		// Checks every slot against the new result: a stream requires its renderer to be enabled,
		// and an empty slot requires a null selection. Only streams for renderers whose type is
		// not 7 set hasEnabledRenderers.
		for (int i5 = 0; i5 < sampleStreams.length; i5++) {
			if (sampleStreams[i5] != null) {
				StateAssertions.checkState(trackSelectorResult.isRendererEnabled(i5));
				if (rendererCapabilities[i5].getTrackType() != 7) {
					hasEnabledRenderers = true;
				}
			} else {
				StateAssertions.checkState(trackSelectorResult.selections[i5] == null);
			}
		}
		return rendererOffsetUs;
	}

	public TrackSelectionResult selectTracks(float playbackSpeed, g0 timeline) throws ExoPlaybackException {
		// The result is only computed and returned, not stored; it becomes current only when
		// passed to applyTrackSelection. Each non-null selection has i() called on it first.
		TrackSelectionResult result = trackSelector.selectTracks(rendererCapabilities, trackGroups);
		for (com.oplus.tbl.exoplayer2.trackselection.b trackSelection : result.selections) {
			if (trackSelection != null) {
				trackSelection.i();
			}
		}
		return result;
	}

	public long getRendererPositionUs() {
		// Example: a start of 2,000,000 µs and an offset of 10,000,000 µs give 12,000,000 µs.
		return info.startPositionUs + rendererPositionOffsetUs;
	}

	public boolean isFullyReady() {
		// A prepared holder with no enabled renderers is ready at once; otherwise d() must return
		// Long.MIN_VALUE, the value getBufferedPositionUs maps to the full duration.
		return prepared && (!hasEnabledRenderers || mediaPeriod.d() == Long.MIN_VALUE);
	}

	public long getBufferedPositionUs() {
		if (!prepared) {
			return info.startPositionUs;
		}
		long bufferedPositionUs = !hasEnabledRenderers ? Long.MIN_VALUE : mediaPeriod.d();
		// Long.MIN_VALUE, whether from d() or because no renderer is enabled, is replaced by
		// info.durationUs. Example: a prepared holder with no enabled renderers reports
		// info.durationUs.
		return bufferedPositionUs == Long.MIN_VALUE ? info.durationUs : bufferedPositionUs;
	}

	public void release() {
		// Selections are disabled before the period is released; this has an effect only when next
		// is null.
		disableTracks();
		long clippingDurationUs = info.endPositionUs;
		com.oplus.tbl.exoplayer2.d0 sourceList = mediaSourceList;
		com.oplus.tbl.exoplayer2.source.p period = mediaPeriod;
		try {
			// Uses the same open-end test as the constructor: a period built as an h is released
			// through its c field, and any other period is released directly.
			if (clippingDurationUs != -9223372036854775807L && clippingDurationUs != Long.MIN_VALUE) {
				sourceList.c(((com.oplus.tbl.exoplayer2.source.h) period).c);
			} else {
				sourceList.c(period);
			}
		} catch (RuntimeException e) {
			DebugUtils.logError("MediaPeriodHolder", "Period release failed.", e);
		}
	}

	public void enableTracks() {
		if (!isHead()) {
			return;
		}
		for (int i = 0; i < trackSelectorResult.length; i++) {
			boolean rendererEnabled = trackSelectorResult.isRendererEnabled(i);
			com.oplus.tbl.exoplayer2.trackselection.b trackSelection = trackSelectorResult.selections[i];
			if (rendererEnabled && trackSelection != null) {
				trackSelection.a();
			}
		}
	}

	public void disableTracks() {
		if (!isHead()) {
			return;
		}
		for (int i = 0; i < trackSelectorResult.length; i++) {
			boolean rendererEnabled = trackSelectorResult.isRendererEnabled(i);
			com.oplus.tbl.exoplayer2.trackselection.b trackSelection = trackSelectorResult.selections[i];
			if (rendererEnabled && trackSelection != null) {
				trackSelection.b();
			}
		}
	}

	public boolean isHead() {
		return next == null;
	}
}
