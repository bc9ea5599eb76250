/*
 * Static helpers that keep app state in several private SharedPreferences files. Login, user,
 * class and child ids, identity, phone, password and display flags go to "login_info"; other
 * groups go to "version_info", "home_info", "em_info", "video_info", "store_info", "course_info",
 * "order_info" and "cate_info". Each value has a save/get pair: the getter opens the named file
 * and reads one key, returning a fixed default when the key is absent. Serializable objects and
 * bitmaps are stored as uppercase hex strings, written with bytesToHexString by
 * saveObject/saveBitmap and read back with StringToBytes by readObject/readBitmap. The class also
 * removes a Umeng social-login authorisation through UMShareAPI.
 */
package com.example.xnPbTeacherEdition.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Map;

/**
 * Holds no state of its own. Every call looks up the preference file by name through the given
 * Context, so any Context of the app reaches the same stored values.
 */
public class SharedPreferencesUtils {

    public static void saveAppVersion(Context context,int version){
        SharedPreferences sp = context.getSharedPreferences("version_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // commit() writes to disk synchronously before returning, and its boolean result is
        // ignored. Almost every setter here follows this pattern; saveUserIsChecked is the one
        // exception.
        editor.putInt("version", version).commit();
    }
    public static int getAppVersion(Context context){
        SharedPreferences sp = context.getSharedPreferences("version_info", Context.MODE_PRIVATE);
        // Returns 0 when no version was ever saved, so a fresh install reads as version 0.
        return sp.getInt("version", 0);
    }

    public static void saveIsFirst(Context context,boolean isFirst){
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isFirst", isFirst).commit();
    }
    public static boolean getIsFirst(Context context){
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        // Defaults to true, so until saveIsFirst(context, false) has been called the app is
        // reported as being on its first run.
        return sp.getBoolean("isFirst", true);
    }

    public static void saveUserIsChecked(Context context,boolean isChecked) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        // Uses apply() instead of commit(). The in-memory value changes at once, but the disk
        // write happens asynchronously, so a process killed right afterwards may lose it.
        sp.edit().putBoolean("UserIsChecked", isChecked).apply();
    }
    public static boolean getUserIsChecked(Context context){
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getBoolean("UserIsChecked", false);
    }

    public static void saveUserId(Context context,String userid){
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userid", userid).commit();
    }
    public static String getUserId(Context context){
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        // Returns an empty string, never null, when no id is stored. clearUserMsg also writes ""
        // here, so an empty result means either never set or cleared.
        return sp.getString("userid", "");
    }

    public static void saveClassId(Context context,String classId){
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("classId", classId).commit();
    }
    public static String getClassId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getString("classId", "");
    }

    public static void saveChildId(Context context,String childid){
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("childid", childid).commit();
    }
    public static String getChildId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getString("childid", "");
    }

    public static void saveIdentity(Context context,String identity){
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("identity", identity).commit();
    }
    public static String getIdentity(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getString("identity", "");
    }

    public static void saveUserPhone(Context context,String phone){
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userphone", phone).commit();
    }
    public static String getUserPhone(Context context){
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getString("userphone", "");
    }

    public static void saveUserPwd(Context context,String pwd){
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("pwd", pwd).commit();
    }
    public static String getUserPwd(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getString("pwd", "");
    }

    public static void saveHomeBannerPos(Context context,int pos){
        SharedPreferences sp = context.getSharedPreferences("home_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("banner", pos).commit();
    }
    public static int getHomeBannerPos(Context context){
        SharedPreferences sp = context.getSharedPreferences("home_info", Context.MODE_PRIVATE);
        // The banner position defaults to 0 when none was saved.
        return sp.getInt("banner", 0);
    }

    public static void saveCollectIsBlack(Context context,boolean isBlack){
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("collect", isBlack).commit();
    }
    public static boolean getCollectIsBlack(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getBoolean("collect", false);
    }

    public static void saveIsCancel(Context context,boolean isCancel){
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("cancel", isCancel).commit();
    }
    public static boolean getIsCancel(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        return sp.getBoolean("cancel", false);
    }

    public static void saveEmName(Context context,String name){
        SharedPreferences sp = context.getSharedPreferences("em_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("name", name).commit();
    }
    public static String getEmName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("em_info", Context.MODE_PRIVATE);
        return sp.getString("name", "");
    }

    public static void saveVideoType(Context context,String type){
        SharedPreferences sp = context.getSharedPreferences("video_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("type", type).commit();
    }
    public static String getVideoType(Context context) {
        SharedPreferences sp = context.getSharedPreferences("video_info", Context.MODE_PRIVATE);
        // Defaults to the string "0", not to an empty string as most other string getters here do.
        return sp.getString("type", "0");
    }

    public static void saveVideoCover(Context context,String cover){
        SharedPreferences sp = context.getSharedPreferences("video_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("cover", cover).commit();
    }
    public static String getVideoCover(Context context) {
        SharedPreferences sp = context.getSharedPreferences("video_info", Context.MODE_PRIVATE);
        return sp.getString("cover", "");
    }

    public static void saveUserLevel(Context context,String level){
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("level", level).commit();
    }
    /**
     * Returns a boolean, not the stored string. The result is true only when the saved level is
     * exactly "1"; a missing, empty or any other value gives false.
     */
    public static boolean getUserLevel(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        String level = sp.getString("level", "");
        return !TextUtils.isEmpty(level) && level.equals("1");
    }

    public static void saveUserName(Context context,String userName){
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("username", userName).commit();
    }
    public static String getUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        // Defaults to "0" when no name was saved, like getVideoType.
        return sp.getString("username", "0");
    }

    public static void saveStoreFlag(Context context,String flag){
        SharedPreferences sp = context.getSharedPreferences("store_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("flag", flag).commit();
    }
    public static String getStoreFlag(Context context) {
        SharedPreferences sp = context.getSharedPreferences("store_info", Context.MODE_PRIVATE);
        // Defaults to "0", while the boolean flags in the same "store_info" file default to false.
        return sp.getString("flag", "0");
    }

    public static void saveIsBuy(Context context,boolean isBuy){
        SharedPreferences sp = context.getSharedPreferences("store_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isBuy", isBuy).commit();
    }
    public static boolean getIsBuy(Context context) {
        SharedPreferences sp = context.getSharedPreferences("store_info", Context.MODE_PRIVATE);
        return sp.getBoolean("isBuy", false);
    }

    public static void saveVideoHistory(Context context,String id){
        SharedPreferences sp = context.getSharedPreferences("course_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("history", id).commit();
    }
    public static String getVideoHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences("course_info", Context.MODE_PRIVATE);
        return sp.getString("history", "");
    }

    public static void saveVideoTimeHistory(Context context,String time){
        SharedPreferences sp = context.getSharedPreferences("course_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The time is stored exactly as given. getVideoTimeHistory returns "" when nothing was
        // saved, so callers that parse it must handle the empty case.
        editor.putString("historyTime", time).commit();
    }
    public static String getVideoTimeHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences("course_info", Context.MODE_PRIVATE);
        return sp.getString("historyTime", "");
    }

    public static void saveStoreCollect(Context context,boolean flagCollect){
        SharedPreferences sp = context.getSharedPreferences("store_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("flagCollect", flagCollect).commit();
    }
    public static boolean getStoreCollect(Context context) {
        SharedPreferences sp = context.getSharedPreferences("store_info", Context.MODE_PRIVATE);
        return sp.getBoolean("flagCollect", false);
    }

    public static void saveOrderId(Context context,String id){
        SharedPreferences sp = context.getSharedPreferences("order_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("id", id).commit();
    }
    public static String getOrderId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("order_info", Context.MODE_PRIVATE);
        return sp.getString("id", "");
    }

    public static void saveOrderAllPrice(Context context,String allPrice){
        SharedPreferences sp = context.getSharedPreferences("order_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("allPrice", allPrice).commit();
    }
    public static String getOrderAllPrice(Context context) {
        SharedPreferences sp = context.getSharedPreferences("order_info", Context.MODE_PRIVATE);
        return sp.getString("allPrice", "");
    }

    public static void saveOrderPayType(Context context,String type){
        SharedPreferences sp = context.getSharedPreferences("order_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // This "type" key lives in "order_info", apart from the "type" key that saveVideoType
        // writes to "video_info", so the two never overwrite each other.
        editor.putString("type", type).commit();
    }
    public static String getOrderPayType(Context context) {
        SharedPreferences sp = context.getSharedPreferences("order_info", Context.MODE_PRIVATE);
        // Defaults to "mall" when no pay type was saved.
        return sp.getString("type", "mall");
    }

    public static void saveCatePos(Context context,int cate){
        SharedPreferences sp = context.getSharedPreferences("cate_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("cate", cate).commit();
    }
    public static int getCatePos(Context context) {
        SharedPreferences sp = context.getSharedPreferences("cate_info", Context.MODE_PRIVATE);
        // The category position defaults to 0 when none was saved.
        return sp.getInt("cate", 0);
    }

    public static void saveVideoTitle(Context context,String title){
        SharedPreferences sp = context.getSharedPreferences("video_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("title", title).commit();
    }
    public static String getVideoTitle(Context context){
        SharedPreferences sp = context.getSharedPreferences("video_info", Context.MODE_PRIVATE);
        return sp.getString("title", "");
    }

    /**
     * Blanks only the user id and the "em_info" name by writing empty strings. Every other
     * "login_info" value (phone, password, identity, class and child ids, flags) stays stored.
     */
    public static void clearUserMsg(Context context){
        saveUserId(context,"");
        saveEmName(context,"");
    }

    /**
     * Asks the Umeng share SDK to delete the stored authorisation of the given platform for this
     * activity. The listener only logs each callback, so the caller learns nothing about whether
     * the deletion succeeded.
     */
    public static void umengDeleteOauth(Activity activity, SHARE_MEDIA share_media){
        UMShareAPI.get(activity).deleteOauth(activity, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //授权开始的回调
                Log.e("onStart", "onStart: ");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                //授权成功的回调
                Log.e("onComplete", "onComplete: ");
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                //授权错误的回调
                Log.e("onError", "onError: ");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                //授权取消的回调
                Log.e("onCancel", "onCancel: ");
            }
        });
    }

    /**
     * Serialises obj with Java serialisation, hex-encodes the bytes and commits them under
     * objectName in the preference file fileName. A serialised form of N bytes becomes a
     * 2N-character string. If obj is not Serializable, writeObject throws
     * NotSerializableException, which is an IOException; it is logged and nothing is stored.
     */
    public static void saveObject(Context context, String fileName, String objectName,
                                  Object obj) {
        try {
            SharedPreferences sp = context.getSharedPreferences(fileName,Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // 保存对象
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Creating the ObjectOutputStream writes the stream header into bos. The stored hex
            // therefore always begins with the header that ObjectInputStream in readObject
            // expects.
            ObjectOutputStream os = new ObjectOutputStream(bos);
            // 将对象序列化写入byte缓存
            os.writeObject(obj);
            // 将序列化的对象转换为字符串
            String bytesToHexString = bytesToHexString(bos.toByteArray());
            // 将序列化的字符串保存的sp中
            editor.putString(objectName, bytesToHexString);
            // 提交修改
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            android.util.Log.e("", "保存obj失败");
        }
    }

    /**
     * Reverses saveObject: it reads the hex string, turns it back into bytes with StringToBytes
     * and deserialises them. Returns null when the key is missing or empty, when an IOException is
     * thrown, or when the stored object's class can't be found. The caller must cast the result to
     * the saved type.
     */
    public static Object readObject(Context context, String fileName, String objectName) {
        try {
            // 得到sp
            SharedPreferences sp = context.getSharedPreferences(fileName,Context.MODE_PRIVATE);
            // contains() separates a missing key from a stored one, but both a missing key and an
            // empty value end with null.
            if (sp.contains(objectName)) {
                String string = sp.getString(objectName, "");
                // 判断数据是否为空
                if (TextUtils.isEmpty(string)) {
                    return null;
                }
                // 将16进制的String转换回字节数组
                byte[] stringToBytes = StringToBytes(string);
                ByteArrayInputStream bis = new ByteArrayInputStream(stringToBytes);
                ObjectInputStream is = new ObjectInputStream(bis);
                // 返回反序列的数据
                Object readObject = is.readObject();
                return readObject;
            }
            // 捕获异常
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Turns each byte into two uppercase hex digits, so the result is twice as long as the input.
     * Null gives null and an empty array gives "". Example: {10, -1} gives "0A" then "FF", so the
     * result is "0AFF".
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        if (src.length == 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(src.length);
        String hv;
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF maps negative bytes to 128..255. Without it, the sign-extended int
            // would print as eight hex digits, e.g. -1 would become "ffffffff" instead of "ff".
            hv = Integer.toHexString(src[i] & 0XFF);
            if (hv.length() < 2) {
                // append(0) adds the character "0", padding one-digit values such as "a" to "0A".
                // Every byte then takes exactly two characters, which StringToBytes relies on.
                stringBuffer.append(0);
            }
            stringBuffer.append(hv.toUpperCase());
        }
        return stringBuffer.toString();
    }

    /**
     * 将16进制的String转换为字节数组
     */
    public static byte[] StringToBytes(String string) {
        string = string.toUpperCase().trim();// 去掉左右空格并将String类型的数据转化为大写字母或字符
        int length = string.length();
        // An odd character count can't form whole bytes, so the method returns null. It also
        // returns null for any character outside 0-9 and A-F; lowercase digits are accepted
        // because of the uppercasing above.
        if (length % 2 != 0) {
            return null;
        }
        byte[] d = new byte[length / 2];
        // Each iteration reads two characters: i starts on the high digit, the i++ below moves it
        // to the low digit, and the loop's own i++ moves on to the next pair.
        for (int i = 0; i < length; i++) {
            int high = string.charAt(i);
            if (high >= '0' && high <= '9') {
                high -= '0';
            } else if (high >= 'A' && high <= 'F') {
                high = high - 'A' + 10;
            } else {
                return null;
            }
            i++;
            int low = string.charAt(i);
            if (low >= '0' && low <= '9') {
                low -= '0';
            } else if (low >= 'A' && low <= 'F') {
                low = low - 'A' + 10;
            } else {
                return null;
            }
            // After the inner i++ the index is odd, so i / 2 still names this pair's slot. For
            // "0AFF", the pair "FF" ends at i = 3 and lands in d[1] as 15 * 16 + 15 = 255, which
            // the byte cast stores as -1.
            d[i / 2] = (byte) (high * 16 + low);
        }
        return d;

    }

    /**
     * Compresses bmp to lossless PNG at quality 100 and stores the PNG bytes as hex under
     * fileName, inside the preference file named by key. The roles are the reverse of saveObject,
     * whose first string names the file. An IOException is only logged.
     */
    public static void saveBitmap(Context context, String key, String fileName,
                          Bitmap bmp) {
        try {
            SharedPreferences sp = context.getSharedPreferences(key,Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(bos);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG是无损耗压缩
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            os.write(baos.toByteArray());
            // The stored hex is taken from baos, the raw PNG bytes. readBitmap can therefore pass
            // the decoded bytes straight to BitmapFactory without an ObjectInputStream.
            editor.putString(fileName, bytesToHexString(baos.toByteArray()));
            editor.commit();
            bos.close();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            android.util.Log.e("", "保存obj失败");
        }
    }

    /**
     * Reads the hex string written by saveBitmap and decodes it into a Bitmap. Returns null when
     * the key is missing or empty, when BitmapFactory can't decode the bytes, or when any
     * exception is thrown; an exception is caught and printed.
     */
    public static  Bitmap readBitmap(Context context, String key, String fileName) {
        try {
            SharedPreferences sp = context.getSharedPreferences(key,Context.MODE_PRIVATE);
            if (sp.contains(fileName)) {
                String string = sp.getString(fileName, "");
                if (TextUtils.isEmpty(string)) {
                    return null;
                }
                Bitmap bitmap = null;
                byte[] bais = StringToBytes(string);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeByteArray(bais, 0, bais.length);

                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
