/*
 * Resolves Android resource IDs and int-array resources by name and type, caching hits in two
 * static LRU caches keyed by name followed by type. init must be called first; until then the
 * context-based steps return 0 or null and only the R class of the caller's package can be tried.
 * A single ID is looked up in the cache, then through Resources.getIdentifier, then as a field on
 * the caller package's R class, then on the context package's R class; arrays skip the
 * getIdentifier step.
 */
package com.quaveza.gcenter.source_loader;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Field;

public class QR {
    private static LruCache<String,Integer> sLruCache = new LruCache<>(500);
    private static LruCache<String,int[]> sArrayLruCache = new LruCache<>(50);
    private static Context sContext;
    /**
     * 初始化上下文
     * @param context 上下文
     */
    public static void init(Context context){
        sContext = context;
    }

    /**
     * 获取资源ID
     * @param name 资源名称
     * @param type 资源类型
     * @param packageName 包名
     */
    public static int getValue(String name, String type,String packageName) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(type)) {
            // The key is a plain concatenation, e.g. name "icon" and type "drawable" give
            // "icondrawable".
            String key = name + type;
            //第一级：从LRU Cache中取
            Integer value = sLruCache.get(key);
            // A cached 0 counts as a miss, and 0 is never stored, because 0 is the not-found
            // result of every lookup below.
            if (value != null && value != 0){
                return value;
            }
            //第二级：直接通过宿主上下文获取
            value = getIdentifier(sContext,name,type);
            if (value != 0){
                //存入缓存
                sLruCache.put(key,value);
                return value;
            }
            //第三级：尝试通过指定包名的R类获取资源ID
            value = getFieldValue(name,type,packageName);
            if (value != 0){
                sLruCache.put(key,value);
                return value;
            }
            //第四级：尝试通过当前上下文包名的R类获取资源ID
            value = getFieldValue(name,type,sContext != null ? sContext.getPackageName() : null);
            if (value != 0){
                sLruCache.put(key,value);
                return value;
            }
            // Every step failed, so value is 0 here.
            return value;
        }
        return 0;
    }

    public static int[] getValues(String name, String type,String packageName) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(type)) {
            return null;
        }
        String key = name + type;
        int[] value = sArrayLruCache.get(key);
        if (value != null){
            return value;
        }
        value = getFieldValues(name,type,packageName);
        if (value != null){
            sArrayLruCache.put(key, value);
            return value;
        }
        value = getFieldValues(name,type,sContext != null ? sContext.getPackageName() : null);
        if (value != null){
            sArrayLruCache.put(key, value);
            return value;
        }
        // Here value is null because neither R class held the field.
        return value;
    }
    /**
     * 根据名称、类型、包名获取值
     * @param name 名称
     * @param type 类型
     * @param packageName 包名
     * @return 值
     */
    private static int getFieldValue(String name, String type, String packageName) {
        int value = 0;

        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(packageName)) {
            try {
                // For packageName "com.example" and type "string" this loads the nested class
                // com.example.R$string and reads its public static int field called name; a
                // missing class or field is logged and 0 is returned.
                Class<?> subCls = Class.forName(packageName + ".R$" + type);
                Field field = subCls.getField(name);
                value = field.getInt(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    private static int[] getFieldValues(String name, String type, String packageName){
        int[] value = null;
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(packageName)) {
            try {
                Class<?> subCls = Class.forName(packageName + ".R$" + type);
                Field field = subCls.getField(name);
                // The cast throws ClassCastException if the field is not an int array; that is
                // caught like a missing field and null is returned.
                value = (int[]) field.get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 根据名称、类型、上下文获取相应的值
     * @param context 上下文
     * @param name 名称
     * @param type 类型
     * @return 值
     */
    private static int getIdentifier(Context context, String name, String type) {
        int value = 0;

        if (context != null && !TextUtils.isEmpty(name)) {
            try {
                String packageName = context.getPackageName();
                // getIdentifier returns 0 when no resource with this name and type exists in the
                // context's package.
                value = context.getResources().getIdentifier(name, type, packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }
}
