/*
 * Reads a named asset through AssetLoader into one String, returning null when the asset cannot be
 * opened or reading fails.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetTextReader {

    public static String readAssetAsString(String assetName) {
        InputStream input = AssetLoader.open(assetName);
        if (input == null) {
            return null;
        } else {
            String text = null;

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                StringBuilder builder = new StringBuilder();

                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        text = builder.toString();
                        break;
                    }

                    // Line breaks are lost: readLine strips terminators and nothing is appended
                    // between lines, so "a\nb" becomes "ab".
                    builder.append(line);
                }
            } catch (Exception e) {
                // On a read error text stays null, and the finally block still closes the stream.
                e.printStackTrace();
            } finally {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return text;
        }

    }

}
