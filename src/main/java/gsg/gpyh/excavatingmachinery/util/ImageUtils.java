/*
 * Turns an image Uri into a filesystem path, and turns a file or a Bitmap into a Base64 string.
 * getRealPathFromUri chooses a helper from the Uri's scheme and authority. A file Uri is cut as
 * text. A media-document Uri is looked up by its id in the external images table. Any other
 * content Uri is queried through a CursorLoader. The path helpers give null when no row or column
 * matches, and the Base64 methods give null for empty input or a failed read.
 */
package gsg.gpyh.excavatingmachinery.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.loader.content.CursorLoader;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * 获取系统图片的路径(工具类封装)
     * @param context
     * @param uri
     * @return
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // Null input gives null, not an exception, so callers need to check the result before
        // using it as a path.
        if(context == null || uri == null) {
            return null;
        }
        //小于API11可以用     cursor.      getColumnIndex(android.provider.MediaStore.Images.Media.DATA);
        //API11到API18可以用   new CursorLoader(...loadInBackground
        //大于API19用          DocumentsContract.getDocumentId(uri)

        //若手机路径是file路径，则直接返回该路径
        if("file".equalsIgnoreCase(uri.getScheme())) {
            return getRealPathFromUri_Byfile(context, uri);
        }else if("com.android.providers.media.documents".equals(uri.getAuthority())){
            // A media document, as the system picker gives for a photo, is looked up by its
            // document ID.
            return getRealPathFromUri_AboveApi19(context, uri);
        }else if("content".equalsIgnoreCase(uri.getScheme())){
            // Every other "content" URI goes through a CursorLoader query, whatever the API level.
            return getRealPathFromUri_Api11To18(context, uri);
        }else{
            // Any other scheme has no local path.
            return null;
        }
    }

    private static String getRealPathFromUri_Byfile(Context context, Uri uri){
        String uri2Str = uri.toString();
        String filePath = uri2Str.substring(uri2Str.indexOf(":") + 3);
        return filePath;
    }

    @SuppressLint("NewApi")
    private static String getRealPathFromUri_AboveApi19(Context context, Uri uri) {
        String filePath = null;
        String wholeID = DocumentsContract.getDocumentId(uri);

        // 使用':'分割
        String id = wholeID.split(":")[1];

        String[] projection = { MediaStore.Images.Media.DATA };
        String selection = MediaStore.Images.Media._ID + "=?";
        String[] selectionArgs = { id };

        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                , projection, selection, selectionArgs, null);
        int columnIndex = cursor.getColumnIndex(projection[0]);

        // Only the first matching row is read, and with no match filePath stays null.
        if (cursor.moveToFirst()) filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    private static String getRealPathFromUri_Api11To18(Context context, Uri uri) {
        String filePath = null;
        String[] projection = { MediaStore.Images.Media.DATA };

        // Calling loadInBackground directly runs the query on the calling thread, so this method
        // blocks until the provider answers.
        CursorLoader loader = new CursorLoader(context, uri, projection, null, null, null);
        Cursor cursor = loader.loadInBackground();

        // With no row or no data column the result stays null.
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(projection[0]);
            if (cursor.moveToFirst() && columnIndex != -1) filePath = cursor.getString(columnIndex);
            cursor.close();
        }
        return filePath;
    }

    /**
     * Queries the Uri itself through the ContentResolver and reads the DATA column of its first
     * row.
     */
    private static String getRealPathFromUri_BelowApi11(Context context, Uri uri) {
        String filePath = null;
        String[] projection = { MediaStore.Images.Media.DATA };

        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            filePath = cursor.getString(cursor.getColumnIndex(projection[0]));
            cursor.close();
        }
        return filePath;
    }

    /**
     * Reads the whole file into memory and returns it as Base64. An empty path, a missing file or
     * any read error gives null. The buffer is sized by available(), which for a regular file is
     * its remaining length, and it is filled by one read call. Base64.DEFAULT breaks the output
     * into lines of 76 characters.
     */
    public static String getImgStr(String imgfile) {
        if(TextUtils.isEmpty(imgfile)){
            return null;
        }
        FileInputStream fis = null;
        try {

            fis = new FileInputStream(imgfile);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            return Base64.encodeToString(buffer, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on success and on failure alike, and the encoded string is
            // returned after this block has run.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    ////////////////////////图片转base64的方法/////////////////////////////////////////////////////
    /**
     * 将Bitmap转换成base字符串
     * @param bitmap Bitmap
     * @return String
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG setting. JPEG has no alpha channel, so
                // transparency in the bitmap is not kept.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                // toByteArray still works after close, because closing a ByteArrayOutputStream has
                // no effect on its contents.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
