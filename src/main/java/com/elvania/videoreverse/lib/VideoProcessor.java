/*
 * reverseVideo first reads every video packet once to note its time and which packets start
 * key-frame groups. It then walks the groups backward, seeking to each group's key frame and
 * decoding the whole group. Only frames that overlap the range are kept, and these are encoded in
 * falling presentation time into a new track whose times start at zero. Progress is reported after
 * each encoded frame against the count from the first pass. The sound follows once all pictures
 * are written, and muxer.finish comes last. Cancelling is done by interrupting the thread, which
 * is checked between frames, and both channels are closed on every exit.
 */
package com.elvania.videoreverse.lib;

import android.content.Context;

import org.jcodec.codecs.aac.AACDecoder;
import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.SeekableDemuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.AudioBuffer;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.containers.mp4.muxer.PCMMP4MuxerTrack;
import org.jcodec.scale.ColorUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Reverses a range of an H.264 MP4 with JCodec. The pictures are decoded one key-frame group at a
 * time, from the last group of the range back to the first, and encoded again in reverse order,
 * each frame keeping the time it lasted in the input. The range's sound, AAC decoded, is written
 * reversed as PCM.
 */
public class VideoProcessor {

    /**
     * Throws IOException when there is no video track, the video is not H.264, or no frame
     * overlaps startMs..endMs, so endMs must exceed startMs. The listener is called without a null
     * check. Any exception after the output is opened leaves that file without the muxer.finish
     * call.
     */
    public static void reverseVideo(Context context, String input, String output, boolean withAudio, int startMs, int endMs,
                                    VideoProgressListener listener) throws IOException, InterruptedException {
        SeekableByteChannel in = NIOUtils.readableChannel(new File(input));
        // Opened only after the range check, so an empty range never creates the output file.
        SeekableByteChannel out = null;
        try {
            MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(in);
            SeekableDemuxerTrack video = (SeekableDemuxerTrack) demuxer.getVideoTrack();
            if (video == null) {
                throw new IOException("no video track in " + input);
            }
            DemuxerTrackMeta meta = video.getMeta();
            if (meta.getCodec() != Codec.H264) {
                throw new IOException("not H.264: " + meta.getCodec());
            }

            // First pass: each frame's time, without keeping its data.
            List<long[]> frames = new ArrayList<>(); // {pts ms, duration ms}, in decoding order
            List<Integer> groups = new ArrayList<>(); // index of each key frame
            Packet packet;
            while ((packet = video.nextFrame()) != null) {
                // A stream whose first packet is not a key frame still gets a group 0 starting at
                // index 0.
                if (packet.isKeyFrame() || groups.isEmpty()) {
                    groups.add(frames.size());
                }
                // Seconds become whole milliseconds: at 30 fps a duration of 1/30 s gives
                // Math.round(33.33) = 33.
                frames.add(new long[]{Math.round(packet.getPtsD() * 1000), Math.round(packet.getDurationD() * 1000)});
            }
            int total = 0;
            for (long[] f : frames) {
                // Counts the same frames the encoding loop keeps, unless the decoder drops some,
                // which the listener's fraction relies on.
                if (inRange(f, startMs, endMs)) {
                    total++;
                }
            }
            if (total == 0) {
                throw new IOException("no frame between " + startMs + " and " + endMs + " ms");
            }

            out = NIOUtils.writableChannel(new File(output));
            MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(out);
            H264Decoder decoder = H264Decoder.createH264DecoderFromCodecPrivate(meta.getCodecPrivate());
            H264Encoder encoder = H264Encoder.createH264Encoder();
            MuxerTrack videoOut = null;
            // Whole macroblocks, as the decoder writes them.
            int width = meta.getVideoCodecMeta().getSize().getWidth() + 15 & ~15;
            int height = meta.getVideoCodecMeta().getSize().getHeight() + 15 & ~15;
            // Room for one encoded frame at three bytes per pixel. The buffer is reused for every
            // frame through clear().
            ByteBuffer encoded = ByteBuffer.allocate(width * height * 3);
            // Output time in milliseconds. It starts at 0, so the last frame of the range shows
            // first.
            long outPts = 0;
            int done = 0;
            listener.onProgress(0);
            for (int g = groups.size() - 1; g >= 0; g--) {
                int first = groups.get(g);
                // A group runs up to the next key frame, and the last one runs to the end of the
                // stream.
                int end = g + 1 < groups.size() ? groups.get(g + 1) : frames.size();
                boolean wanted = false;
                for (int i = first; i < end; i++) {
                    wanted |= inRange(frames.get(i), startMs, endMs);
                }
                // Groups with no frame in the range are neither sought nor decoded.
                if (!wanted) {
                    continue;
                }
                // Decodes the whole group, since each picture may refer to the ones before it.
                video.gotoFrame(first);
                List<Picture> pictures = new ArrayList<>();
                List<long[]> times = new ArrayList<>();
                for (int i = first; i < end; i++) {
                    checkInterrupted();
                    Packet p = video.nextFrame();
                    // A fresh buffer for each frame, because the decoded pictures are kept in a
                    // list and must not overwrite one another.
                    Picture picture = decoder.decodeFrame(p.getData(), Picture.create(width, height, ColorSpace.YUV420J).getData());
                    // A null picture is skipped. times is added in step with pictures, so index i
                    // refers to the same frame in both lists.
                    if (picture != null && inRange(frames.get(i), startMs, endMs)) {
                        // The encoder takes full-range pictures only.
                        Picture full = Picture.createCropped(picture.getWidth(), picture.getHeight(), ColorSpace.YUV420J, picture.getCrop());
                        ColorUtil.getTransform(picture.getColor(), ColorSpace.YUV420J).transform(picture, full);
                        pictures.add(full);
                        times.add(frames.get(i));
                    }
                }
                // Decoding order is not showing order where a stream has B-frames.
                List<Integer> order = new ArrayList<>();
                for (int i = 0; i < pictures.size(); i++) {
                    order.add(i);
                }
                // Indices sorted by falling pts: decoded pts 0, 100, 33, 66 give the order 1, 3,
                // 2, 0.
                order.sort((a, b) -> Long.compare(times.get(b)[0], times.get(a)[0]));
                for (int i : order) {
                    checkInterrupted();
                    Picture picture = pictures.get(i);
                    if (videoOut == null) {
                        // The track is made from the first kept picture's cropped size, known only
                        // after decoding, and every later frame goes into it.
                        videoOut = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(
                                new org.jcodec.common.model.Size(picture.getCroppedWidth(), picture.getCroppedHeight()), ColorSpace.YUV420J));
                    }
                    encoded.clear();
                    VideoEncoder.EncodedFrame frame = encoder.encodeFrame(picture, encoded);
                    long duration = times.get(i)[1];
                    // A timescale of 1000 keeps pts and duration in milliseconds. The data is
                    // cloned because encoded is cleared for the next frame.
                    videoOut.addFrame(Packet.createPacket(NIOUtils.clone(frame.getData()), outPts, 1000, duration, done,
                            frame.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
                    // Each frame keeps its input length: durations 33, 33, 34 give output times 0,
                    // 33, 66.
                    outPts += duration;
                    done++;
                    // Reaches exactly 1 only if every counted frame decoded; a skipped null
                    // picture leaves the last report below 1.
                    listener.onProgress((float) done / total);
                }
            }
            if (withAudio) {
                // Runs after all pictures are muxed, and on an input with no sound track it adds
                // nothing.
                addReversedSound(demuxer, muxer, startMs, endMs);
            }
            // Writes the MP4 header that lets players read the tracks, so it must follow every
            // added frame.
            muxer.finish();
        } finally {
            NIOUtils.closeQuietly(in);
            NIOUtils.closeQuietly(out);
        }
    }

    private static boolean inRange(long[] frame, int startMs, int endMs) {
        // Overlap test of the frame's span with the range: with startMs 1000, a frame at 980 ms
        // lasting 33 ms ends at 1013 > 1000, so it is kept.
        return frame[0] + frame[1] > startMs && frame[0] < endMs;
    }

    private static void checkInterrupted() throws InterruptedException {
        // isInterrupted leaves the flag set, so the caller can still see that the thread was
        // interrupted.
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException("reverse cancelled");
        }
    }

    /**
     * Decodes the first sound track between the two times and writes its samples in reverse order.
     */
    private static void addReversedSound(MP4Demuxer demuxer, MP4Muxer muxer, int startMs, int endMs) throws IOException, InterruptedException {
        // No sound track gives an output with video only.
        if (demuxer.getAudioTracks().isEmpty()) {
            return;
        }
        DemuxerTrack audio = demuxer.getAudioTracks().get(0);
        // The sound is decoded as AAC using the track's codec-private data.
        AACDecoder decoder = new AACDecoder(audio.getMeta().getCodecPrivate());
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        AudioFormat format = null;
        ByteBuffer buffer = ByteBuffer.allocate(1 << 16);
        Packet packet;
        // Sample frames are counted across all packets, so packet boundaries line up with the
        // range in samples.
        long first = 0; // the first sample of each packet, counted from the start
        while ((packet = audio.nextFrame()) != null) {
            checkInterrupted();
            buffer.clear();
            AudioBuffer decoded = decoder.decodeFrame(packet.getData(), buffer);
            format = decoded.getFormat();
            ByteBuffer data = decoded.getData();
            int frameSize = format.getFrameSize();
            int count = data.remaining() / frameSize;
            // Milliseconds become sample indices: at 44100 Hz, startMs 1500 is sample 66150.
            // Clamping to this packet leaves to <= from when the packet is outside the range, and
            // then nothing is written.
            long from = Math.max(first, (long) startMs * format.getSampleRate() / 1000);
            long to = Math.min(first + count, (long) endMs * format.getSampleRate() / 1000);
            for (long f = from; f < to; f++) {
                // Reads straight from the backing array, offset by the buffer's start and the
                // frame's place in this packet.
                pcm.write(data.array(), data.arrayOffset() + data.position() + (int) (f - first) * frameSize, frameSize);
            }
            first += count;
        }
        // format stays null only when the track yielded no packet at all.
        if (format == null) {
            return;
        }
        byte[] samples = pcm.toByteArray();
        int frameSize = format.getFrameSize();
        byte[] reversed = new byte[samples.length];
        // Whole sample frames are reversed, not single bytes, so each frame's channels and byte
        // order stay intact: with 16-bit stereo (4 bytes), frames A B C become C B A.
        for (int i = 0, n = samples.length / frameSize; i < n; i++) {
            System.arraycopy(samples, i * frameSize, reversed, (n - 1 - i) * frameSize, frameSize);
        }
        // The track uses the format of the last decoded packet for all the samples.
        PCMMP4MuxerTrack track = muxer.addPCMAudioTrack(format);
        track.addSamples(ByteBuffer.wrap(reversed));
    }
}
