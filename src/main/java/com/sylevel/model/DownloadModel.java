/*
 * Pairs an integer code with a File for a download result; unlike the other models here, it does
 * not extend BaseModel.
 */
package com.sylevel.model;

import java.io.File;

public class DownloadModel {

    private int code;
    private File downFile;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public File getDownFile() {
        return downFile;
    }

    public void setDownFile(File downFile) {
        this.downFile = downFile;
    }



}
