/*
 * Reads and writes single key/value pairs in a properties file identified by a folder path and a
 * file name. readValue and saveValue each load the whole file through loadConfig, which creates
 * the folder and an empty file when they are missing. saveValue then changes one key and rewrites
 * the whole file through saveConfig. Each call reopens the file and no state is kept between
 * calls; the context parameters are passed along but never used.
 */
package com.caldatec.dianlin.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 配置文件工具类
 */

public class PropertiesUtils {

    /**
     * 描述:获取properties对象
     * 方法名:loadConfig
     *
     * @param: context：上下文
     * @param: path：文件路径
     * @param: name:文件名称
     * @return:返回properties对象
     */

    private static Properties loadConfig(Context context, String path, String name) {
        // A newly created file is empty, so loading it yields an empty Properties rather than
        // null.
        Properties properties = new Properties();
        //创建输入流
        FileInputStream fis = null;
        try {
            File fileDir = new File(path);
            // mkdirs also creates any missing parent folders; its result is not checked, so a
            // failure only shows up when the file is created or opened.
            if (!fileDir.exists()) {//判断文件夹是否存在,不存在则创建
                fileDir.mkdirs();
            }
            File file = new File(path, name);
            if (!file.exists()) {//判断文件是否存在,不存在则创建
                file.createNewFile();
            }
            fis = new FileInputStream(file);
            //导入
            properties.load(fis);
        } catch (Exception e) {
            // Any failure, such as an unwritable folder, makes loadConfig return null, which
            // readValue and saveValue both treat as nothing to do.
            Log.e("PropertiesUtils", e.getMessage());
            return null;
        } finally {
            // The finally block closes the stream on both the success and failure paths; an error
            // while closing is printed but does not change the result.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return properties;
    }


    /**
     * 描述:将properties对象保存到指定文件
     * 方法名:saveConfig
     *
     * @param: context：上下文
     * @param: path：文件路径
     * @param: properties:文件对象
     * @return:void
     */

    private static void saveConfig(Context context, String path, Properties properties) {
        FileOutputStream fos = null;
        try {
            // append=false truncates the file, so store writes the full set of pairs, not just the
            // key that changed.
            fos = new FileOutputStream(new File(path), false);
            //保存
            properties.store(fos, "");
        } catch (Exception e) {
            // A failed save is only logged, and the caller gets no signal of it.
            Log.e("PropertiesUtils", e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 描述:读取文件里的键值对
     * 方法名:readValue
     *
     * @param: property_path文件夹路径
     * @param: config_name文件名称
     * @param: key：键名
     * @param: context：上下文
     * @return:返回字符串类型信息
     */

    public static String readValue(Context context, String property_path, String config_name, String key) {
        Properties properties = loadConfig(context, property_path, config_name);
        if (properties != null) {
            // Every read logs the value at error level; a missing key is shown as "null".
            Log.e("PropertiesUtils", properties.get(key) + "");
            // The cast assumes string values, which holds for anything loaded from the file or
            // saved through saveValue.
            return (String) properties.get(key);
        }
        return null;
    }

    /**
     * 描述:配置文件中键值对应信息
     * 方法名:saveValue
     *
     * @param: property_path文件夹路径
     * @param: config_name文件名称
     * @param: key：键名
     * @param: context：上下文
     * @param: value：键对应的值
     * @return:void
     */

    public static void saveValue(Context context, String property_path, String config_name, String key, String value) {
        // Example: saveValue(ctx, "/a", "b.properties", "k", "v") loads /a/b.properties, sets k=v
        // and rewrites the file with all its keys; a failed load skips the save, and a null key or
        // value makes put throw.
        Properties properties = loadConfig(context, property_path, config_name);
        if (properties != null) {
            properties.put(key,value);
            // The path is joined with File.separator so that saveConfig writes the same file
            // loadConfig read.
            saveConfig(context,property_path + File.separator + config_name, properties);
        }
    }

}
