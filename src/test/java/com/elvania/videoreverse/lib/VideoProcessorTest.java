/*
 * Checks VideoProcessor.reverseVideo on the bundled clip. The range from 1000 to 2500 ms must come
 * out with its frames in reverse order and its sound played backwards, and the progress callback
 * must end at 1. Its static helpers decode an output with jcodec, either to check frame order and
 * count or to see whether it has an audio track.
 */
package com.elvania.videoreverse.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvania.videoreverse.AppStartTest;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;

/**
 * The bundled clip: 3 s at 10 frames a second, frame n of brightness 8 n, with a tone growing
 * louder over the whole clip.
 */
public class VideoProcessorTest {

    @Test
    public void reversesTheFramesAndTheSoundOfTheRange() throws Exception {
        File dir = Files.createTempDirectory("reverse").toFile();
        File clip = AppStartTest.copy("clip.mp4", new File(dir, "clip.mp4"), 1000);
        File output = new File(dir, "out.mp4");
        float[] last = {0};
        // 1000 to 2500 ms spans 1.5 s, which at 10 frames a second gives the 15 frames and the 1.5
        // s checked below. The one-element array lets the lambda keep the last progress value.
        VideoProcessor.reverseVideo(null, clip.getPath(), output.getPath(), true, 1000, 2500, progress -> last[0] = progress);
        assertEquals(1, last[0], 0);

        assertReversedFrames(output, 15);
        SeekableByteChannel in = NIOUtils.readableChannel(output);
        MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(in);
        assertEquals(1.5, demuxer.getVideoTrack().getMeta().getTotalDuration(), 0.01);
        Packet sound = demuxer.getAudioTracks().get(0).nextFrame();
        ShortBuffer samples = sound.getData().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        // The range's sound is read from the first packet of the first audio track, as 16-bit
        // little-endian samples.
        assertEquals(24000, samples.remaining());
        // The tone grows louder in the input, so reversed it starts loud and ends quiet.
        assertTrue(rms(samples, 0, 4000) > 2 * rms(samples, 20000, 24000));
        in.close();
    }

    /**
     * Root mean square of the samples from index from up to, but not including, to. An empty span
     * gives NaN.
     */
    private static double rms(ShortBuffer samples, int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i++) {
            sum += samples.get(i) * (double) samples.get(i);
        }
        return Math.sqrt(sum / (to - from));
    }

    /** The output holds count frames of 100 ms, each darker than the one before. */
    public static void assertReversedFrames(File output, int count) throws Exception {
        SeekableByteChannel in = NIOUtils.readableChannel(output);
        DemuxerTrack video = MP4Demuxer.createMP4Demuxer(in).getVideoTrack();
        H264Decoder decoder = H264Decoder.createH264DecoderFromCodecPrivate(video.getMeta().getCodecPrivate());
        double previous = Double.MAX_VALUE;
        int frames = 0;
        Packet packet;
        while ((packet = video.nextFrame()) != null) {
            assertEquals(0.1, packet.getDurationD(), 0.001);
            // Decodes into a 64 by 64 YUV buffer. The luma plane is summed as signed bytes; in
            // jcodec's pictures these sit 128 below the pixel value, so the sum still rises with
            // brightness.
            Picture picture = decoder.decodeFrame(packet.getData(), Picture.create(64, 64, ColorSpace.YUV420J).getData());
            double brightness = 0;
            for (byte luma : picture.getPlaneData(0)) {
                brightness += luma;
            }
            // Must be strictly darker each time. With brightness 8 n, the reversed frames 24 down
            // to 10 run from 192 to 80.
            assertTrue(brightness < previous);
            previous = brightness;
            frames++;
        }
        in.close();
        assertEquals(count, frames);
    }

    public static boolean hasSound(File output) throws Exception {
        SeekableByteChannel in = NIOUtils.readableChannel(output);
        try {
            return !MP4Demuxer.createMP4Demuxer(in).getAudioTracks().isEmpty();
        } finally {
            in.close();
        }
    }
}
