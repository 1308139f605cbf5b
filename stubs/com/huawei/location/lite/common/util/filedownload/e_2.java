// Stand-in for the HMS location download check: whether a downloaded file should be kept
package com.huawei.location.lite.common.util.filedownload;

public interface e_2 {
    boolean g(DownLoadFileBean result);
}
