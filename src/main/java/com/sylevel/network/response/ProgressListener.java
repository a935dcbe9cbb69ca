package com.sylevel.network.response;

/**
 * 用于进度处理的Listener
 */
public interface ProgressListener {

    /**
     * @param currentBytes   当前读取到的字节数
     * @param contentLength  总字节数
     * @param done           是否读取完毕
     */
    void onProgress(long currentBytes, long contentLength, boolean done);

}
