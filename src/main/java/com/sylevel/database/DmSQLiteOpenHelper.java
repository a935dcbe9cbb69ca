/*
 * Opens the app's SQLite database and builds its schema from SQL scripts that SqlHelper supplies.
 * Creating the database and upgrading it to a new version take the same route through
 * rebuildTables, which runs every statement inside one transaction. An upgrade first zeroes a
 * stored stock-list time.
 */
package com.sylevel.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sylevel.utils.SPUtils;

import java.util.List;

public class DmSQLiteOpenHelper extends SQLiteOpenHelper {

    protected DmSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DmSQLiteOpenHelper(Context context){
        // Uses the database file dm.db at schema version 6; raising this number makes
        // SQLiteOpenHelper call onUpgrade on existing installs.
        this(context,"dm.db",null,6);
    }

    /**
     * 在数据库中创建DM的数据库表
     * @param db 数据库
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        rebuildTables(db);
    }

    /**
     * 重置股票列表更新时间并重建数据库表
     * @param db 数据库
     * @param oldVersion 旧版本
     * @param newVersion 新版本
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SPUtils.put("StockListLastTime", 0L);
        rebuildTables(db);
    }


    /**
     * 重新构建数据库表
     * @param db 数据库
     */
    private void rebuildTables(SQLiteDatabase db) {
        // Runs statements in list order; on upgrade the old tables still exist, so a create for an
        // existing table fails unless a drop or an if-not-exists clause in the scripts comes
        // before it.
        List<String> sqlList = new SqlHelper().listSql();
        db.beginTransaction();
        try {
            for (String sql : sqlList) {
                db.execSQL(sql);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            // Rethrown after logging; finally then ends the transaction without it being marked
            // successful, so every statement already run is rolled back.
            throw e;
        } finally {
            db.endTransaction();
        }
    }

}
