package net.valletec.noisemeter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import app.calibrate.Ids;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: does the device's part and no more. It grants RECORD_AUDIO, feeds the microphone
 * from the 16-bit PCM WAV file named by -Dsound (silence without one), opens MainActivity, prints
 * the reading once a second and writes the screen to target/screen.png.
 * Run with: mvn -q test -Dtest=Launch -Dsound=FILE
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // Granted before setup, so the activity can start the recorder without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        short[] sound = readWav(System.getProperty("sound"));
        long begin = SystemClock.uptimeMillis();
        // The microphone hears the file as it plays from the start, at 44100 samples a second.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean isBlocking) {
                // This is the sample index at the current time. After 250 ms it is 250 * 44100 /
                // 1000 = 11025. The long keeps the product from overflowing.
                long at = (SystemClock.uptimeMillis() - begin) * 44100 / 1000;
                for (int i = 0; i < size; i++) {
                    // Past the end of the file, and always without one, the microphone hears
                    // silence.
                    buffer[offset + i] = at + i < sound.length ? sound[(int) (at + i)] : 0;
                }
                // Every read fills the whole requested size.
                return size;
            }
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView tvdecibel = activity.findViewById(Ids.tvdecibel);
        for (int second = 1; second <= 5; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            System.out.println(second + " s: " + tvdecibel.getText() + " dB");
        }
        View screen = activity.getWindow().getDecorView();
        // This needs the laid-out size from setup. A width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The samples of the WAV file's data chunk, or none without a file.
     */
    static short[] readWav(String file) throws Exception {
        if (file == null) {
            return new short[0];
        }
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(Paths.get(file))).order(ByteOrder.LITTLE_ENDIAN);
        // Skips the 12-byte RIFF header: "RIFF", the file size and "WAVE".
        wav.position(12);
        // A file without a data chunk runs off the end and throws BufferUnderflowException.
        while (true) {
            String chunk = new String(new byte[]{wav.get(), wav.get(), wav.get(), wav.get()}, "US-ASCII");
            int size = wav.getInt();
            if (chunk.equals("data")) {
                // Two bytes per 16-bit sample.
                short[] samples = new short[size / 2];
                // The short view starts at the current position and keeps the little-endian order.
                wav.asShortBuffer().get(samples);
                return samples;
            }
            // Chunks are padded to an even size, so a 7-byte chunk skips 8 bytes.
            wav.position(wav.position() + size + size % 2);
        }
    }
}
