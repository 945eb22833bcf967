package app.calibrate.meter;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records the microphone at 44100 Hz, mono, 16-bit PCM.
 */
public final class SoundRecorder {
    /**
     * The smallest buffer the device allows for exactly this rate, channel and encoding. It is
     * negative where these are unsupported, and the AudioRecord constructor then throws.
     */
    public final int bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT);
    /**
     * Null until start() is first called.
     */
    public AudioRecord audioRecord;
    /**
     * The reference sound pressure, 20 µPa.
     */
    public final double reference = 2e-5;

    /**
     * Creates the AudioRecord on the first call only; every call starts recording, so a recorder
     * stopped by a pause records again.
     */
    public void start() {
        if (audioRecord == null) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        }
        audioRecord.startRecording();
    }
}
