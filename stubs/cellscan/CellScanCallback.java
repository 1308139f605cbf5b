// Stand-in for the HMS location callback of a cell scan
package cellscan;

import java.util.List;

public interface CellScanCallback {
    void onCellInfoScanned(List cells);
}
