/*
 * Turns a whole input stream into a list of rows by splitting each text line at commas, with no
 * quoting rules, and closes the stream once it has read to the end.
 */
package syratix.com.ranatechnology.ww.month;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a CSV stream: each line split at commas, one String[] a row, in file order.
 */
public class CSVReader {
    InputStream inputStream;

    public CSVReader(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * Returns the rows, or null when the stream can't be read.
     */
    public List<String[]> Read() {
        List<String[]> resultList = new ArrayList<>();
        try {
            // InputStreamReader here uses the platform's default charset, so the bytes of the
            // stream are decoded that way.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String csvLine;
            while ((csvLine = reader.readLine()) != null) {
                // String.split drops trailing empty fields: "a,b,," gives a two-element row. A
                // comma inside quotes still splits the line.
                resultList.add(csvLine.split(","));
            }
            inputStream.close();
        } catch (IOException e) {
            Log.d("CSVReader", "can't read: " + e);
            return null;
        }
        return resultList;
    }
}
