/*
 * Copies an input stream to an output stream in chunks of at most 1024 bytes, flushes, and closes
 * both streams whether or not the copy worked.
 */
package com.sylevel.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {

    /**
     * 将输入流的数据全部输出到输出流中
     * @param in 输入流
     * @param out 输出流
     */
    public static boolean transfer(InputStream in, OutputStream out){
        byte[] b = new byte[1024];
        int sz;
        try {
            // Stops when read returns -1 at end of stream; false is returned only when reading or
            // writing throws IOException.
            while((sz = in.read(b)) > 0){
                out.write(b, 0 ,sz);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }finally {
            try {
                in.close();
                out.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return true;
    }
}
