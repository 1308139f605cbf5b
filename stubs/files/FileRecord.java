// Stand-in for the payments SDK's stored-file record: a file, a second file and a message
package files;

import java.io.File;

public class FileRecord {
    public final File file;
    public final File other;
    public final String message;

    public FileRecord(File file, File other, String message) {
        this.file = file;
        this.other = other;
        this.message = message;
    }
}
