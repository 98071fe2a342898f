/*
 * Provides paths in app-private internal storage and in external storage. Building the singleton
 * creates the "uubps" root under getFilesDir if it is missing.
 */
package com.sellavik.app.util;

import android.content.Context;
import android.os.Environment;

import com.sellavik.app.App;

import java.io.File;

/**
 * 文件管理类
 */
public class FileManager {

    private FileManager() {
        LogUtils.dGobi("mRootPath--->" + mRootPath);
        createDir(mRootPath);
    }


    /**
     * 获取程序运行的根目录
     * 在/files下创建的文件，当每次使用覆盖安装的时候不会被删除，但是使用的是app的私有目录data/data,只能被app使用，
     * 所以，当我们卸载安装才会被删除，这样就很方便缓存文件，同时也不用动态申请权限
     *
     * @return /data/data/packageName/files/uubps/
     */
    public String getRootPath() {
        return mRootPath;
    }

    /**
     * Tag: 获取应用files文件的目录
     *
     * @return /data/data/packageName/files/sellavik/
     */
    public String getAppFilesPath() {
        // This is a different folder from getRootPath ("sellavik" vs "uubps"), and it is not
        // created here.
        return App.getContext().getFilesDir().getAbsolutePath() + File.separator
                + "sellavik" + File.separator;
    }


    /**
     * Returns the external path only; the directory is not created, and writing there may need
     * storage permission.
     */
    public String getSdCardRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "sellavik" + File.separator;
    }


    private static volatile FileManager instance;
    /**
     * Computed once in the static initializer when the class loads, so App.getContext() must
     * already return a context before FileManager is first used.
     */
    private static final String mRootPath;

    static {
        Context context = App.getContext();
        mRootPath = context.getFilesDir().getAbsolutePath()
                + File.separator + "uubps" + File.separator;
    }


    public static FileManager getInstance() {
        // Double-checked locking: because instance is volatile, a thread never sees a partly built
        // FileManager.
        if (null == instance) {
            synchronized (FileManager.class) {
                if (null == instance) {
                    instance = new FileManager();
                }
            }
        }

        return instance;
    }


    private void createDir(final String rootPath) {
        File dir = new File(rootPath);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
    }


}
