/*
 * Caches user records in the local Users SQLite table, keyed by the ophone column, behind a lazily
 * created singleton. init must store a Context before the first getInstance call, because the
 * private constructor builds the database helper from that static context. Each public method
 * opens a database, runs one query or write, and closes it before returning. Exceptions from the
 * insert, delete or update call are logged and turned into a false result. getCurrentUser ties in
 * SettingUtils: it reads the saved phone number and returns the first record matching it.
 */
package com.norberen.wlgmall.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.norberen.wlgmall.bean.UserInfo;
import com.norberen.wlgmall.db.UserDatabaseHelper;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;

import java.util.ArrayList;
import java.util.List;

public class UserManager {

    /**
     * Built once in the constructor from sContext; every method below opens its database through
     * it.
     */
    private UserDatabaseHelper mHelper;
    public static final String TABLE = "Users";

    /**
     * Created on the first getInstance call and kept for the process, so the helper keeps whatever
     * context was set at that moment.
     */
    private static UserManager mUserManager;
    /**
     * Also read by getCurrentUser on every call, so it must stay set after init.
     */
    private static Context sContext;

    private UserManager() {
        mHelper = new UserDatabaseHelper(sContext);
    }

    /**
     * Must run before the first getInstance. A later call changes the context getCurrentUser uses
     * but not the helper already built.
     */
    public static void  init(Context context) {
        sContext = context;
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each building an instance.
     */
    public static UserManager getInstance() {

        if (mUserManager == null) {
            synchronized (UserManager.class) {
                if (mUserManager == null) {
                    mUserManager = new UserManager();
                }
            }
        }
        return mUserManager;
    }

    /**
     * Returns null when no phone number is saved or no row matches it. Otherwise it returns the
     * first row the query yields for that ophone.
     */
    public UserInfo getCurrentUser() {
        String ophone = SettingUtils.getPhoneNum(sContext);
        if (ophone != null) {
            List<UserInfo> cursor = queryUser(ophone);
            if (cursor.size() != 0) {
                return cursor.get(0);
            }
        }
        return null;
    }

    /**
     * 添加用户
     * @param bean 用户信息
     * @return 是否添加成功
     */
    public boolean addUser(@NonNull UserInfo bean) {
        LogUtil.e("addUser：" + bean.ophone);
        // Checks for an existing row first, so a second add for the same ophone returns false and
        // leaves the stored row untouched; updateUser is the way to change it.
        if (!hasUser(bean.ophone)) {
            SQLiteDatabase database = mHelper.getWritableDatabase();
            try {
                // Only an exception thrown here makes the method return false.
                database.insert(TABLE, null, getContentValues(bean));
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                return false;
            } finally {
                // Runs on both paths, so the database is closed even when the catch block returns
                // false.
                database.close();
            }
            return true;
        }

        return false;
    }

    /**
     * 删除用户
     * @param ophone 用户登录信息
     * @return 是否删除成功
     */
    public boolean deleteUser(@NonNull String ophone) {
        LogUtil.e("deleteUser：" + ophone);
        SQLiteDatabase database = mHelper.getWritableDatabase();
        int result;
        try {
            // Removes every row with this ophone and returns their count. A count of zero means no
            // row matched, which the method reports as false.
            result = database.delete(TABLE, "ophone=?", new String[]{ophone});
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            return false;
        } finally {
            database.close();
        }
        return result != 0;
    }

    /**
     * 更新用户信息
     * @param bean 更新后的用户信息
     * @return 是否更新用户
     */
    public boolean updateUser(@NonNull UserInfo bean) {
        LogUtil.e("updateUser：" + bean.ophone);
        SQLiteDatabase database = mHelper.getWritableDatabase();
        int result;
        try {
            // Replaces all twelve data columns of each row whose ophone matches, even fields the
            // bean never set. When no row matches it returns false and inserts nothing.
            result = database.update(TABLE, getContentValues(bean), "ophone=?", new String[]{bean.ophone});
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            return false;
        } finally {
            database.close();
        }
        return result > 0;
    }

    /**
     * 根据登录信息查询用户登录信息
     * @param ophone 用户登录信息
     */
    public List<UserInfo> queryUser(@NonNull String ophone) {
        LogUtil.e("queryUser：" + ophone);
        SQLiteDatabase database = mHelper.getReadableDatabase();
        List<UserInfo> list = new ArrayList<>();
        // Selects all columns, so the indexes read below follow the CREATE TABLE order with _id at
        // 0 skipped. For example, index 8 is ophone and index 12 is token.
        Cursor cursor = database.query(TABLE, null, "ophone=?", new String[]{ophone}, null, null, null);
        while (cursor.moveToNext()) {
            UserInfo bean = new UserInfo();
            bean.next = cursor.getDouble(1);
            bean.total = cursor.getDouble(2);
            bean.phone = cursor.getString(3);
            bean.vipValue = cursor.getDouble(4);
            bean.referee = cursor.getInt(5);
            bean.inviteCode = cursor.getString(6);
            bean.nickname = cursor.getString(7);
            bean.ophone = cursor.getString(8);
            bean.avatar = cursor.getString(9);
            bean.userName = cursor.getString(10);
            bean.vip = cursor.getInt(11);
            bean.token = cursor.getString(12);
            list.add(bean);
        }
        cursor.close();
        database.close();
        return list;
    }

    public ArrayList<String> queryAllPhone () {
        ArrayList<String> list = new ArrayList<>();
        SQLiteDatabase database = mHelper.getReadableDatabase();
        // Reads the phone column, not ophone, of every row in the order SQLite returns them.
        // Duplicate values are kept, and a null phone is added as null.
        Cursor cursor = database.rawQuery("SELECT phone FROM " + TABLE, null);
        while (cursor.moveToNext()) {

            String str = cursor.getString(cursor.getColumnIndex("phone"));
            LogUtil.e(str);
            list.add(str);
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * Runs a full queryUser, which opens and closes its own readable database, and keeps only
     * whether at least one row matched.
     */
    public boolean hasUser(String ophone) {
        List<UserInfo> cursor = queryUser(ophone);
        if (cursor.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Maps each UserInfo field to its column. bean.referee goes to the column spelled refferee,
     * and _id is left out, so SQLite assigns it on insert and update leaves it as it is.
     */
    private ContentValues getContentValues(UserInfo bean) {
        ContentValues values = new ContentValues();
        values.put("next", bean.next);
        values.put("total", bean.total);
        values.put("phone", bean.phone);
        values.put("vip_value", bean.vipValue);
        values.put("refferee", bean.referee);
        values.put("invite_code", bean.inviteCode);
        values.put("nickname", bean.nickname);
        values.put("ophone", bean.ophone);
        values.put("avatar", bean.avatar);
        values.put("userName", bean.userName);
        values.put("vip", bean.vip);
        values.put("token", bean.token);
        return values;
    }
}
