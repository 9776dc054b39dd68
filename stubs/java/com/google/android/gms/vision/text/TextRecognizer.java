// Stand-in for Google's mobile vision TextRecognizer (play-services-vision), whose recognition runs in the Play
// services app: here the frame's bitmap goes to the machine's OCR engine, Tesseract (`tesseract` on the PATH, Debian's
// tesseract-ocr), and its blocks, lines and their boxes (in the bitmap's pixels) come back. Without Tesseract nothing
// is recognized, as a recognizer that is not operational finds nothing.
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class TextRecognizer {
    private static final String TAG = "TextRecognizer";

    public static final class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }

    private TextRecognizer() {
    }

    /** Each detect runs its own Tesseract process, so there is nothing held between scans to free. */
    public void release() {
    }

    /** The blocks found in the frame, keyed by their order on the page. */
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        File image = null;
        try {
            image = File.createTempFile("ocr", ".png");
            try (OutputStream out = new FileOutputStream(image)) {
                frame.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ProcessBuilder command = new ProcessBuilder("tesseract", image.getPath(), "stdout", "tsv");
            command.environment().put("OMP_THREAD_LIMIT", "1");  // its threads only slow it down on a busy machine
            Process tesseract = command.start();
            try (BufferedReader tsv = new BufferedReader(new InputStreamReader(tesseract.getInputStream(), StandardCharsets.UTF_8))) {
                read(tsv, blocks);
            }
            tesseract.waitFor();
        } catch (IOException e) {
            Log.w(TAG, "Tesseract did not run", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (image != null) image.delete();
        }
        return blocks;
    }

    /**
     * Tesseract's TSV: level, page, block, paragraph, line, word, left, top, width, height, confidence, text; a block
     * has level 2, a line level 4 and a word level 5.
     */
    private static void read(BufferedReader tsv, SparseArray<TextBlock> blocks) throws IOException {
        TextBlock block = null;
        Line line = null;
        tsv.readLine();
        for (String row; (row = tsv.readLine()) != null; ) {
            String[] f = row.split("\t", -1);
            if (f.length < 12) continue;
            int level = Integer.parseInt(f[0]), left = Integer.parseInt(f[6]), top = Integer.parseInt(f[7]);
            Rect box = new Rect(left, top, left + Integer.parseInt(f[8]), top + Integer.parseInt(f[9]));
            if (level == 2) {
                block = new TextBlock(box);
                blocks.put(Integer.parseInt(f[2]), block);
            } else if (level == 4 && block != null) {
                line = new Line(box);
                block.getComponents().add(line);
            } else if (level == 5 && line != null && !f[11].isBlank()) {
                line.addWord(f[11].trim());
            }
        }
        for (int i = blocks.size() - 1; i >= 0; i--) {
            blocks.valueAt(i).getComponents().removeIf(l -> l.getValue().isEmpty());
            if (blocks.valueAt(i).getComponents().isEmpty()) blocks.removeAt(i);
        }
    }
}
