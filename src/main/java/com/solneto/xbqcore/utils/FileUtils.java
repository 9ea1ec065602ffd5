/*
 * Static file helpers for existence checks, extension parsing, renaming, copying, recursive
 * deletion and UTF-8 text writing. Most helpers report failure through a boolean, the unchanged
 * file or a printed stack trace, and copyFile is the one that throws. deleteFile walks a directory
 * tree depth-first and removes each entry through deleteFileSafely.
 */
package com.solneto.xbqcore.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static boolean isFile(String filePath) {
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }

    /**
     * Returns the extension with its dot; for "/a/c.txt" the dot at 4 is after the separator at 2,
     * giving ".txt". For "/a.b/c" the dot at 2 is before the separator at 4, giving "", and with
     * no dot and no separator -1 > -1 is false.
     */
    public static String getFileExtension(String filePath) {
        int i = filePath.lastIndexOf(".");
        if(i>filePath.lastIndexOf(File.separator)){//点号在文件名里，不在目录名里
            return filePath.substring(i);
        }
        return "";
    }

    /**
     * 将文件重命名
     * @param file
     * @param newFilePath
     * @return 重命名后的文件，重命名失败时返回原文件
     */
    public static File renameFile(File file, String newFilePath) {
        File newFile = new File(newFilePath);
        // File.renameTo reports failure as false rather than an exception, so the caller always
        // gets a usable File.
        return file.renameTo(newFile) ? newFile : file;
    }

    /**
     * 将文件拷贝到另一个文件
     * @param in
     * @param out
     * @throws IOException
     */
    public static void copyFile(String in, String out) throws IOException {
        // Errors from opening, reading or writing propagate to the caller; errors raised while
        // closing are only printed, so they cannot hide the first exception.
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(in);
            fos = new FileOutputStream(out);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        }finally {
            if(fis!=null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fos!=null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Closes only the output file; the caller still owns inputStream and must close it.
     */
    public static boolean copyStream(InputStream inputStream, String savePath){
        int len = 0;
        byte[] buffer = new byte[1024];
        try(FileOutputStream fileOutputStream = new FileOutputStream(savePath)){
            while ((len = inputStream.read(buffer,0,buffer.length))!=-1){
                fileOutputStream.write(buffer,0,len);
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断文件是否存在
     * @param filePath
     * @return
     */
    public static boolean exists(String filePath) {
        if(TextUtils.isEmpty(filePath)){
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 判断文件是否不存在
     * @param filePath
     * @return
     */
    public static boolean notExists(String filePath) {
        return !exists(filePath);
    }

    /**
     * 检查文件夹是否存在，不存在就调用mkdirs创建文件夹
     * @param tempFolder
     */
    public static void confirmFolderExist(String tempFolder) {
        File file = new File(tempFolder);
        if(!file.exists()){
            // The result of mkdirs is ignored, so a failure here shows up only when the folder is
            // used.
            file.mkdirs();
        }
    }


    /**
     * 删除文件或文件夹
     * @param filePath
     */
    public static void deleteFile(String filePath) {
        if(TextUtils.isEmpty(filePath)){
            return;
        }
        deleteFile(new File(filePath));
    }

    /**
     * 删除文件或文件夹
     * @param f
     */
    public static void deleteFile(File f) {
        if (f==null || !f.exists()) {
            return;
        }
        // Children are deleted first because a directory can only be deleted once it is empty;
        // listFiles returns null on an I/O error, in which case only the directory itself is
        // attempted.
        if(f.isDirectory()){
            File[] files = f.listFiles();
            if(files!=null){
                for(File subFile : files){
                    deleteFile(subFile);
                }
            }
        }
        deleteFileSafely(f);
    }

    /**
     * 安全删除文件：先重命名为时间戳再删除，重命名失败时直接删除
     * @param f
     * @return
     */
    public static boolean deleteFileSafely(File f) {
        if (f != null) {
            // The new name is the current millisecond timestamp in the same parent folder, and
            // delete is called on whichever file now exists under a name.
            File to = new File(f.getParent() + File.separator + System.currentTimeMillis());
            return (f.renameTo(to) ? to : f).delete();
        }
        return false;
    }

    /**
     * 将字符串写入文件
     * @param file
     * @param message
     * @return
     */
    public static boolean writeString(File file,String message) {
        // createNewFile fails, and the method returns false, when the parent folder does not
        // exist.
        if(!file.exists()){//文件不存在
            try {
                file.createNewFile();//创建新文件
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        try {
            // Opened in overwrite mode, so any earlier content is replaced by the UTF-8 bytes of
            // message.
            try(FileOutputStream out=new FileOutputStream(file.getAbsoluteFile(), false/*不追加*/)){
                out.write(message.getBytes("utf-8"));
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
