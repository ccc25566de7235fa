/* Stand-in for the maker's framework library (com.valsalin.framework): a file could not be downloaded. */
package com.valsalin.framework.file.exception;

/**
 * 文件下载异常
 */
public class DownFileException extends Exception {

    private static final long serialVersionUID = 1L;

    public DownFileException(String message) {
        super(message);
    }

    public DownFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
