/*
 * Reads a whole text file line by line into one string, ending every line with a newline.
 */
package sg.cymeza.voicechat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public final class TextFileUtils {
    public static final String readFileToString(File file) {
        BufferedReader reader = null;
        try {
            // FileReader decodes with the platform default charset.
            reader = new BufferedReader(new FileReader(file));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = reader.readLine();
                if (readLine != null) {
                    sb.append(readLine);
                    // Line ends are normalized. "a\r\nb" with no final newline becomes "a\nb\n",
                    // and an empty file gives an empty string.
                    sb.append("\n");
                } else {
                    String result = sb.toString();
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                    return result;
                }
            }
        } catch (FileNotFoundException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
            return "";
        } catch (IOException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
            return "";
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
            throw th;
        }
    }
}
