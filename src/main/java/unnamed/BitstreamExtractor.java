/*
 * Ogg demuxer that sniffs the first page to choose a FLAC, Vorbis or Opus StreamReader, then runs
 * that reader's state machine from read(). State 0 reads header packets, 1 skips to the payload
 * start, 2 reads audio packets and writes samples to the single track, and 3 means end of input.
 * init must run before read, because read checks extractorOutput. seek clears the shared packet
 * buffer and moves the reader back to state 0 or into state 2 toward a target granule.
 */
package unnamed;

import com.oplus.tbl.exoplayer2.Format;
import com.oplus.tbl.exoplayer2.extractor.Extractor;
import com.oplus.tbl.exoplayer2.extractor.ExtractorInput;
import com.oplus.tbl.exoplayer2.extractor.TrackOutput;

import java.io.IOException;
import java.util.Arrays;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

public final class BitstreamExtractor implements Extractor {
    /**
     * Null until sniffing succeeds; read sniffs lazily if sniff was never called.
     */
    public StreamReader streamReader;
    public ExtractorOutputSink2 extractorOutput;
    /**
     * Set once the track has been created and the reader wired to it, so that setup runs a single
     * time.
     */
    public boolean initialized;

    static {
        // only touches the factory so that its class gets loaded
        BitstreamExtractorFactory factory = BitstreamExtractorFactory.INSTANCE;
    }

    /**
     * Peeks the first Ogg page and needs its header type bit 2 set, then looks at up to 8 bytes of
     * payload. It tries the FLAC marker, then the Vorbis header check, then the Opus signature,
     * and stores a matching reader. It returns false and leaves streamReader unchanged when none
     * matches.
     */
    @EnsuresNonNullIf( expression = "streamReader", result = true )
    public final boolean sniffBitstreamType(ExtractorInput extractorInput) throws IOException {
        boolean signatureMatches;
        OggPageHeader oggPageHeader = new OggPageHeader();
        if( oggPageHeader.populate(extractorInput, true) && (oggPageHeader.type & 2) == 2 ) {
            // A 3-byte payload, for example, gives a 3-byte array: it fails the 5-byte FLAC test
            // and the 8-byte Opus test.
            int min = Math.min(oggPageHeader.payloadSize, 8);
            ParsableByteArray parsableByteArray = new ParsableByteArray(min);
            extractorInput.peekFully(parsableByteArray.data, 0, min);
            parsableByteArray.setPosition(0);
            StreamReader streamReader = null;
            // FLAC needs at least 5 bytes: the marker byte 127 followed by a fixed 4-byte value.
            if( parsableByteArray.limit - parsableByteArray.position >= 5 && parsableByteArray.readUnsignedByte() == 127 && parsableByteArray.readUnsignedInt() == 1179402563 ) {
                streamReader = new FlacReader();
            } else {
                parsableByteArray.setPosition(0);
                try {
                    // The Vorbis check runs in quiet mode, and any ParserException it throws is
                    // swallowed so that Opus is tried next.
                    if( VorbisUtil.verifyVorbisHeaderCapturePattern(1, parsableByteArray, true) ) {
                        streamReader = new VorbisReader();
                    }
                } catch (com.oplus.tbl.exoplayer2.ParserException unused) {
                }
                if( streamReader == null ) {
                    parsableByteArray.setPosition(0);
                    int i = parsableByteArray.limit - parsableByteArray.position;
                    byte[] bArr = OpusReader.OPUS_SIGNATURE;
                    // Fewer than 8 bytes can't hold the Opus signature, so the check fails without
                    // reading.
                    if( i < 8 ) {
                        signatureMatches = false;
                    } else {
                        byte[] bArr2 = new byte[8];
                        parsableByteArray.readBytes(bArr2, 0, 8);
                        signatureMatches = Arrays.equals(bArr2, bArr);
                    }
                    if( !signatureMatches ) {
                        return false;
                    }
                    streamReader = new OpusReader();
                }
            }
            this.streamReader = streamReader;
            return true;
        }
        return false;
    }

    @Override
    public final boolean sniff(ExtractorInput extractorInput) throws IOException {
        try {
            return sniffBitstreamType(extractorInput);
        } catch (com.oplus.tbl.exoplayer2.ParserException unused) {
            return false;
        }
    }

    @Override
    public final void init(ExtractorOutputSink2 extractorOutputSink2) {
        this.extractorOutput = extractorOutputSink2;
    }

    @Override
    public final void seek(long j, long j2) {
        StreamReader streamReader = this.streamReader;
        if( streamReader == null ) {
            return;
        }
        OggPacket oggPacket = streamReader.oggPacket;
        oggPacket.header.reset();
        oggPacket.payload.reset(0);
        oggPacket.remaining = -1;
        oggPacket.packetEnd = false;
        if( j == 0 ) {
            // Seeking to 0 resets the reader; headers are read again only if no seek map has been
            // published yet.
            streamReader.reset(!streamReader.seekMapSet);
        } else if( streamReader.state != 0 ) {
            // Once headers are known, the time becomes a target granule, the seeker starts
            // searching, and state 2 drops packets before that granule.
            long c = streamReader.convertTimeToGranule(j2);
            streamReader.targetGranule = c;
            OggSeeker oggSeeker = streamReader.oggSeeker;
            int sdkInt = MediaUtil.SDK_INT;
            oggSeeker.startSeek(c);
            streamReader.state = 2;
        }
    }

    @Override
    public final void release() {
    }

    @Override
    public final int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        boolean headersRead;
        Preconditions.checkNotNull(this.extractorOutput);
        if( this.streamReader == null ) {
            if( !sniffBitstreamType(extractorInput) ) {
                throw new com.oplus.tbl.exoplayer2.ParserException("Failed to determine bitstream type");
            }
            // Sniffing only peeked, so the peek position is rewound and real reading starts from
            // the beginning.
            extractorInput.resetPeekPosition();
        }
        if( !this.initialized ) {
            // Creates exactly one track, with id 0 and type 1, and ends track setup before
            // resetting the reader for a fresh header pass.
            TrackOutput track = this.extractorOutput.createTrack(0, 1);
            this.extractorOutput.endTracks();
            StreamReader streamReader = this.streamReader;
            streamReader.extractorOutput = this.extractorOutput;
            streamReader.trackOutput = track;
            streamReader.reset(true);
            this.initialized = true;
        }
        StreamReader streamReader2 = this.streamReader;
        Preconditions.checkNotNull(streamReader2.trackOutput);
        int sdkInt = MediaUtil.SDK_INT;
        int i2 = streamReader2.state;
        if( i2 != 0 ) {
            if( i2 != 1 ) {
                if( i2 != 2 ) {
                    if( i2 == 3 ) {
                        return -1;
                    }
                    throw new IllegalStateException();
                }
                // A result of 0 or more is a byte position the seeker wants, and is handed back
                // through positionHolder.
                long a = streamReader2.oggSeeker.read(extractorInput);
                if( a >= 0 ) {
                    positionHolder.position = a;
                    return 1;
                }
                if( a < -1 ) {
                    // Results below -1 carry a granule as -(granule + 2); for example, -12 gives
                    // onSeekEnd(10).
                    streamReader2.onSeekEnd(-(a + 2));
                }
                // The seek map is published once, on the first pass through state 2.
                if( !streamReader2.seekMapSet ) {
                    SeekMap seekMap = streamReader2.oggSeeker.createSeekMap();
                    Preconditions.checkNotNull(seekMap);
                    streamReader2.extractorOutput.seekMap(seekMap);
                    streamReader2.seekMapSet = true;
                }
                // A packet already read during header parsing is used first, and only after that
                // is a new packet pulled from the input.
                if( streamReader2.lengthOfReadPacket > 0 || streamReader2.oggPacket.readPacket(extractorInput) ) {
                    streamReader2.lengthOfReadPacket = 0L;
                    ParsableByteArray parsableByteArray = streamReader2.oggPacket.payload;
                    long d = streamReader2.preparePayload(parsableByteArray);
                    if( d >= 0 ) {
                        long j2 = streamReader2.currentGranule;
                        // Packets ending before the target granule are dropped. The first one
                        // reaching it is written, then targetGranule becomes -1 so every later
                        // packet is written too.
                        if( j2 + d >= streamReader2.targetGranule ) {
                            // The timestamp is granule × 1,000,000 / sampleRate; granule 48000 at
                            // 48000 Hz gives 1,000,000 µs.
                            long j3 = (j2 * 1000000) / streamReader2.sampleRate;
                            streamReader2.trackOutput.sampleData(parsableByteArray, parsableByteArray.limit);
                            streamReader2.trackOutput.sampleMetadata(j3, 1, parsableByteArray.limit, 0, null);
                            streamReader2.targetGranule = -1L;
                        }
                    }
                    streamReader2.currentGranule += d;
                    return 0;
                }
                // No packet left means end of stream.
                streamReader2.state = 3;
                return -1;
            }
            // State 1 skips straight to where the payload starts, then continues as state 2.
            extractorInput.skipFully((int) streamReader2.payloadStartPosition);
            streamReader2.state = 2;
            return 0;
        }
        // Feeds packets to readHeaders until it returns false, which marks the end of the headers.
        // payloadStartPosition moves past each header packet, and lengthOfReadPacket records the
        // bytes read since that start.
        while( true ) {
            if( streamReader2.oggPacket.readPacket(extractorInput) ) {
                long position = extractorInput.getPosition();
                long j4 = streamReader2.payloadStartPosition;
                streamReader2.lengthOfReadPacket = position - j4;
                if( streamReader2.readHeaders(streamReader2.oggPacket.payload, j4, streamReader2.setupData) ) {
                    streamReader2.payloadStartPosition = extractorInput.getPosition();
                } else {
                    headersRead = true;
                    break;
                }
            } else {
                // Input ended before the headers were complete.
                streamReader2.state = 3;
                headersRead = false;
                break;
            }
        }
        if( headersRead ) {
            Format format = streamReader2.setupData.format;
            streamReader2.sampleRate = format.sampleRate;
            // The format goes to the track only once, even if headers are read again after a seek
            // to 0.
            if( !streamReader2.formatSet ) {
                streamReader2.trackOutput.format(format);
                streamReader2.formatSet = true;
            }
            // The seeker is the reader's own if it supplied one, an unseekable one when the input
            // length is unknown (-1), or else a bisecting seeker. That last one is built from the
            // payload start, the total length, the size of the last page, its granule, and whether
            // that page has header type bit 4.
            OggSeeker oggSeeker = streamReader2.setupData.oggSeeker;
            if( oggSeeker != null ) {
                streamReader2.oggSeeker = oggSeeker;
            } else if( extractorInput.getLength() == -1 ) {
                streamReader2.oggSeeker = new StreamReader.UnseekableOggSeeker();
            } else {
                OggPageHeader pageHeader = streamReader2.oggPacket.header;
                streamReader2.oggSeeker = new DefaultOggSeeker(streamReader2, streamReader2.payloadStartPosition, extractorInput.getLength(), pageHeader.headerSize + pageHeader.payloadSize, pageHeader.granulePosition, (pageHeader.type & 4) != 0);
            }
            streamReader2.state = 2;
            OggPacket oggPacket2 = streamReader2.oggPacket;
            ParsableByteArray parsableByteArray2 = oggPacket2.payload;
            byte[] bArr = parsableByteArray2.data;
            // The payload buffer is brought to 65025 bytes, or to the current limit if that is
            // larger, and its existing bytes are kept.
            if( (bArr.length != 65025) ) {
                oggPacket2.payload.reset(Arrays.copyOf(bArr, Math.max(65025, parsableByteArray2.limit)), oggPacket2.payload.limit);
            }
            return 0;
        }
        return -1;
    }
}
