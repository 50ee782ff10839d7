/*
 * Static bitmap helpers. They shrink a bitmap to a JPEG of at most 50 KB, convert bitmaps to and
 * from Base64 strings, and write a bitmap as a full-quality JPEG into the pintu folder on external
 * storage. None of the methods needs another to run first.
 */
package com.ralvitro.xiaolin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;
import android.util.Base64;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * 
 *          图片压缩工具类
 *
 */
public final class BitmapUtils {
    public static Bitmap sharedBitmap;

    /**
     * The Context is used only for the toast shown when the image cannot be brought under the
     * limit; in that case null is returned.
     */
    public static Bitmap compressBitmap(Context context, Bitmap bitMap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        int quality = 50;
        // The size check uses whole kilobytes, so 51,200 bytes (50 KB) ends the loop while 52,224
        // bytes (51 KB) does not. Attempts run at quality 50, 50, 40, 30, 20 and 10; after the
        // last one quality is 0 and the loop ends.
        while (stream.toByteArray().length / 1024 > 50 && quality > 0) { // 循环判断如果压缩后图片是否大于50kb,大于继续压缩
            // 重置stream即清空byteArrayOutputStream
            stream.reset();
            bitMap.compress(Bitmap.CompressFormat.JPEG, quality, stream);// 这里压缩quality%，把压缩后的数据存放到stream中
            quality -= 10;
        }
        ByteArrayInputStream inputStream = null;
        Bitmap smallBitmap = null;
        // quality reaches 0 only when the loop ran every step down to 10, and then no bitmap is
        // decoded.
        if (quality > 0) {
            inputStream = new ByteArrayInputStream(stream.toByteArray());// 把压缩后的数据stream放到ByteArrayInputStream中
            smallBitmap = BitmapFactory.decodeStream(inputStream, null, null);// 把ByteArrayInputStream数据生成图片
            System.out.println("=====kb====" + (stream.toByteArray().length) / 1024);
        } else {
            Toast.makeText(context, "您上传的图片过大，需要再进行裁剪", Toast.LENGTH_SHORT).show();
        }
        return smallBitmap;
    }

    // 将字符串转换成Bitmap类型
    public static Bitmap decodeBase64(String str) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(str, Base64.DEFAULT);
            // Malformed Base64, or bytes that are not an image, leave the result null instead of
            // throwing.
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // 将Bitmap转换成字符串
    public static String encodeBase64(Bitmap bitmap) {
        String strBase64 = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // Encoding is lossy at JPEG quality 50. Base64.DEFAULT wraps lines, which decodeBase64
        // accepts.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bStream);
        byte[] bytes = bStream.toByteArray();
        strBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        return strBase64;
    }

    public static String saveBitmap(Bitmap bitMap) {
        final CharSequence fileNameDF = DateFormat.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA));// 系统当前时间
        // Names come from the current time to the second, so two saves in the same second write to
        // one path and the later file replaces the earlier.
        String fileName = fileNameDF + ".jpg";
        String path = android.os.Environment.getExternalStorageDirectory() + "/pintu/" + fileName;
        File file = new File(android.os.Environment.getExternalStorageDirectory() + "/pintu/");
        file.mkdirs();
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);
            bitMap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The path is returned even when opening the file failed, so the file may not exist.
        return path;
    }
}
