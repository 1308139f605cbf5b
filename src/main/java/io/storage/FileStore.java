/*
 * A FileRecord subclass that passes two files and a message through unchanged.
 */
package io.storage;

import files.FileRecord;

import java.io.File;

public final class FileStore extends FileRecord {
    public FileStore(File file, File other, String message) {
        super(file, other, message);
    }
}
