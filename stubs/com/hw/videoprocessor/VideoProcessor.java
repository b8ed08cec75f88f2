/* Stand-in for the com.hw.videoprocessor library, which no registry serves here: only mixAudioTrack,
   doing the real work with JCodec. The video's frames are copied as they are; the sound is written as
   PCM, since JCodec has no AAC encoder. */
package com.hw.videoprocessor;

import android.content.Context;

import org.jcodec.codecs.aac.AACDecoder;
import org.jcodec.codecs.mpa.Mp3Decoder;
import org.jcodec.common.AudioDecoder;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.AudioBuffer;
import org.jcodec.common.model.Packet;
import org.jcodec.containers.mp3.MPEGAudioDemuxer;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Here context is never read. The video's frames are copied from the first key frame at or after
 * startTimeMs until endTimeMs, with their times shifted so that frame starts at zero, so the
 * picture can begin later than asked. The sound spans exactly startTimeMs to endTimeMs, at the
 * rate and channel count of the video's first audio track, which is always decoded as AAC, or of
 * the song's if the video has none.
 */
public class VideoProcessor {

    /**
     * Writes to output the video's frames from startTimeMs to endTimeMs, and their sound mixed with
     * the song at audioInput (MP3, or AAC in an MP4 or M4A): each at its volume in percent, the song
     * faded in over its first fadeInSec seconds and out over its last fadeOutSec seconds.
     */
    public static void mixAudioTrack(Context context, String videoInput, String audioInput, String output, int startTimeMs, int endTimeMs,
                                     int videoVolume, int aacVolume, float fadeInSec, float fadeOutSec) throws IOException {
        SeekableByteChannel in = NIOUtils.readableChannel(new File(videoInput));
        SeekableByteChannel out = NIOUtils.writableChannel(new File(output));
        try {
            MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(in);
            DemuxerTrack video = demuxer.getVideoTrack();
            if (video == null) {
                throw new IOException("no video track in " + videoInput);
            }
            DemuxerTrackMeta meta = video.getMeta();
            MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(out);
            MuxerTrack videoOut = muxer.addVideoTrack(meta.getCodec(), meta.getVideoCodecMeta());
            Packet packet;
            double first = -1;
            while ((packet = video.nextFrame()) != null && packet.getPtsD() * 1000 < endTimeMs) {
                if (first < 0 && (packet.getPtsD() * 1000 < startTimeMs || !packet.isKeyFrame())) {
                    continue;
                }
                ByteBuffer data = packet.getData();
                if (first < 0) {
                    // The parameter sets travel in the track header; the muxer takes them from the first frame.
                    first = packet.getPtsD();
                    data = NIOUtils.combineBuffers(java.util.Arrays.asList(meta.getCodecPrivate().duplicate(), data));
                }
                Packet copy = Packet.createPacketWithData(packet, data);
                copy.setPts(packet.getPts() - Math.round(first * packet.getTimescale()));
                videoOut.addFrame(copy);
            }

            Sound own = demuxer.getAudioTracks().isEmpty() ? null : decode(demuxer.getAudioTracks().get(0), new AACDecoder(demuxer.getAudioTracks().get(0).getMeta().getCodecPrivate()));
            Sound song;
            SeekableByteChannel songIn = NIOUtils.readableChannel(new File(audioInput));
            try {
                if (audioInput.toLowerCase().endsWith(".mp3")) {
                    song = decode(new MPEGAudioDemuxer(songIn), new Mp3Decoder());
                } else {
                    DemuxerTrack track = MP4Demuxer.createMP4Demuxer(songIn).getAudioTracks().get(0);
                    song = decode(track, new AACDecoder(track.getMeta().getCodecPrivate()));
                }
            } finally {
                NIOUtils.closeQuietly(songIn);
            }
            Sound format = own != null ? own : song;
            int rate = format.rate, channels = format.channels;
            int from = (int) ((long) startTimeMs * rate / 1000);
            int frames = (int) ((long) (endTimeMs - startTimeMs) * rate / 1000);
            double songEnd = Math.min(song.samples.length / song.channels / (double) song.rate, frames / (double) rate);
            ByteBuffer pcm = ByteBuffer.allocate(frames * channels * 2).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < frames; i++) {
                double t = i / (double) rate;
                double gain = Math.max(0, Math.min(1, Math.min(fadeInSec > 0 ? t / fadeInSec : 1, fadeOutSec > 0 ? (songEnd - t) / fadeOutSec : 1)));
                int s = (int) ((long) i * song.rate / rate);
                for (int c = 0; c < channels; c++) {
                    double mixed = own == null ? 0 : own.sample(from + i, c) * videoVolume / 100.0;
                    if (t < songEnd) {
                        mixed += song.sample(s, c) * gain * aacVolume / 100.0;
                    }
                    pcm.putShort((short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(mixed))));
                }
            }
            pcm.flip();
            muxer.addPCMAudioTrack(new AudioFormat(rate, 16, channels, true, false)).addSamples(pcm);
            muxer.finish();
        } finally {
            NIOUtils.closeQuietly(in);
            NIOUtils.closeQuietly(out);
        }
    }

    /** Decoded 16-bit samples, channels interleaved. */
    private static class Sound {
        short[] samples;
        int rate, channels;

        /** The sample of a frame on a channel; past the end, silence; a mono sound serves every channel. */
        double sample(int frame, int channel) {
            int i = frame * channels + Math.min(channel, channels - 1);
            return frame >= 0 && i < samples.length ? samples[i] : 0;
        }
    }

    private static Sound decode(DemuxerTrack track, AudioDecoder decoder) throws IOException {
        Sound sound = new Sound();
        ShortBuffer all = ShortBuffer.allocate(1 << 16);
        ByteBuffer buffer = ByteBuffer.allocate(1 << 16);
        Packet packet;
        while ((packet = track.nextFrame()) != null) {
            buffer.clear();
            ByteBuffer data = packet.getData();
            AudioBuffer decoded = decoder.decodeFrame(data.duplicate(), buffer);
            AudioFormat format = decoded.getFormat() != null ? decoded.getFormat() : decoder.getCodecMeta(data).getFormat();
            sound.rate = format.getSampleRate();
            sound.channels = format.getChannels();
            ShortBuffer shorts = decoded.getData().order(format.isBigEndian() ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            if (all.remaining() < shorts.remaining()) {
                ShortBuffer bigger = ShortBuffer.allocate(Math.max(all.capacity() * 2, all.position() + shorts.remaining()));
                all.flip();
                all = bigger.put(all);
            }
            all.put(shorts);
        }
        sound.samples = new short[all.position()];
        all.flip();
        all.get(sound.samples);
        return sound;
    }
}
