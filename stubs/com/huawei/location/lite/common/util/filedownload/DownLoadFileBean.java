// Stand-in for the HMS location download result: the file's access info
package com.huawei.location.lite.common.util.filedownload;

public final class DownLoadFileBean {
    private final FileAccessInfo fileAccessInfo;

    public DownLoadFileBean(FileAccessInfo info) {
        fileAccessInfo = info;
    }

    public FileAccessInfo getFileAccessInfo() {
        return fileAccessInfo;
    }

    public static final class FileAccessInfo {
        private final String version;

        public FileAccessInfo(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }
    }
}
