// Stand-in for the HMS location Wi-Fi and cell scanner: a cell scan result is the scanned list
package wifiandcell;

import java.util.ArrayList;
import java.util.List;

public class WifiAndCellScanner {
    public boolean cellScanPending;

    public Object buildCellResult(List cells) {
        return new ArrayList<Object>(cells);
    }
}
