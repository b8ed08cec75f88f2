package com.hw.videoprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvania.videoreverse.AppStartTest;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;

import java.io.File;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;

/**
 * The bundled clip (3 s, a tone growing louder) and song (2 s of a steady tone).
 */
public class MixAudioTest {

    /** Loudness of each quarter second of the mixed sound, 16000 samples a second. */
    private static double[] mix(int videoVolume, int songVolume, float fadeIn, float fadeOut) throws Exception {
        File dir = Files.createTempDirectory("mix").toFile();
        File clip = AppStartTest.copy("clip.mp4", new File(dir, "clip.mp4"), 1000);
        File song = AppStartTest.copy("song.mp3", new File(dir, "song.mp3"), 1000);
        File out = new File(dir, "out.mp4");
        VideoProcessor.mixAudioTrack(null, clip.getPath(), song.getPath(), out.getPath(), 0, 3000, videoVolume, songVolume, fadeIn, fadeOut);
        SeekableByteChannel in = NIOUtils.readableChannel(out);
        MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(in);
        assertEquals(30, demuxer.getVideoTrack().getMeta().getTotalFrames());
        ShortBuffer samples = demuxer.getAudioTracks().get(0).nextFrame().getData().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        in.close();
        double[] quarters = new double[samples.remaining() / 4000];
        for (int q = 0; q < quarters.length; q++) {
            for (int i = q * 4000; i < (q + 1) * 4000; i++) {
                quarters[q] += samples.get(i) * (double) samples.get(i) / 4000;
            }
            quarters[q] = Math.sqrt(quarters[q]);
        }
        return quarters;
    }

    @Test
    public void songFadesInAndOutAndVolumesWeighTheTwoSounds() throws Exception {
        double[] songOnly = mix(0, 100, 1, 1);
        assertEquals(12, songOnly.length);
        assertTrue(songOnly[0] < songOnly[3] / 2);
        assertTrue(songOnly[7] < songOnly[4] / 2);
        assertEquals(0, songOnly[10], 1);

        double[] videoOnly = mix(100, 0, 1, 1);
        double[] both = mix(100, 100, 0, 0);
        assertTrue(videoOnly[11] > 2 * videoOnly[1]);
        assertEquals(videoOnly[11], both[11], 1);
        assertTrue(both[1] > videoOnly[1] * 1.5);
    }
}
