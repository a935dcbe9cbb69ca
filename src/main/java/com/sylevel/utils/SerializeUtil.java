/*
 * Writes one Java-serialized object to a named file in the app's private storage and reads it
 * back, opening the file through the DmApp instance; errors are printed and swallowed.
 */
package com.sylevel.utils;

import com.lanvaria.dmapp189111.DmApp;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializeUtil {

    public static void serializeObject(Object object, String path){
        try {
            // 创建一个操作指定文件的输出流
            ObjectOutputStream outputStream = new ObjectOutputStream(DmApp.getInstance().openFileOutput(path, 0));
            //序列化对象并写入到输出流中
            outputStream.writeObject(object);
            //关闭输出流
            outputStream.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Any read failure, such as a missing file or an incompatible class, yields defaultValue; the
     * cast is unchecked, so a wrong stored type surfaces at the caller.
     */
    public static <T> T unSerializeObject(String path, T defaultValue){
        T object;
        try {
            // 创建一个可以操作指定文件的输入流对象
            ObjectInputStream inputStream = new ObjectInputStream(DmApp.getInstance().openFileInput(path));
            //读取指定路径的对象
            object = (T) inputStream.readObject();
        } catch (Exception e) {
            object = defaultValue;
            e.printStackTrace();
        }
        return object;
    }
}
