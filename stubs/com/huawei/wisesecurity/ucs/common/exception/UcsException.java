// Stand-in for the HMS UCS error
package com.huawei.wisesecurity.ucs.common.exception;

public class UcsException extends Exception {
}
