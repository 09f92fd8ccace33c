/*
 * Keeps the school list in its own SQLite database, one row per id and name, behind one lazily
 * made shared instance. Server lists come in through insertSchools for new ids and updateSchools
 * for changed names, each batch in one transaction, and are read back whole or by name. The last
 * max update time is kept apart in SharedPreferences named after the table, not in the database.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.eldavik.gmp.zz.app.SystemApplication;
import com.eldavik.gmp.zz.greendao.entity.SchoolEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校列表的本地数据库：新增、更新、模糊搜索，以及服务端最大更新时间
 */
public class SchoolDao extends SQLiteOpenHelper {

    private static final String TABLE = "school";
    private static final String KEY_MAX_TIME = "maxTime";

    /**
     * volatile so a thread that sees a non-null instance in getInstance's double check also sees
     * it fully built.
     */
    private static volatile SchoolDao instance;

    private final Context context;

    private SchoolDao(Context context) {
        super(context, "school.db", null, 1);
        this.context = context;
    }

    public static SchoolDao getInstance() {
        if (instance == null) {
            synchronized (SchoolDao.class) {
                if (instance == null) {
                    // Built on the application context, so the singleton holds no activity.
                    instance = new SchoolDao(SystemApplication.getContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops all stored schools and starts from an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void insertSchools(List<SchoolEntity> schools) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (SchoolEntity school : schools) {
                ContentValues values = toValues(school);
                // id is put only here; toValues leaves it out so updateSchools never changes a
                // row's key.
                values.put("id", school.getId());
                // A duplicate id makes insert return -1 without throwing, so the loop goes on and
                // the stored school keeps its old name.
                db.insert(TABLE, null, values);
            }
            // Marks the batch for commit at endTransaction; if the loop throws first, none of the
            // batch is kept.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void updateSchools(List<SchoolEntity> schools) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (SchoolEntity school : schools) {
                // A school whose id is not stored matches no row and is skipped, not added.
                db.update(TABLE, toValues(school), "id = ?", new String[]{String.valueOf(school.getId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<SchoolEntity> getAllSchools() {
        return query(null, null);
    }

    /**
     * 名称包含 key 的学校；key 为空时没有结果
     */
    public List<SchoolEntity> searchByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return new ArrayList<>();
        }
        // SQLite's LIKE ignores case for ASCII letters, so "ab" finds "Abc"; a % or _ inside key
        // also works as a wildcard.
        return query("name LIKE ?", new String[]{"%" + key + "%"});
    }

    public void setLastMaxTime(long maxTime) {
        context.getSharedPreferences(TABLE, Context.MODE_PRIVATE).edit().putLong(KEY_MAX_TIME, maxTime).apply();
    }

    public long getLastUpdateTime() {
        // 0 when no time has been saved yet.
        return context.getSharedPreferences(TABLE, Context.MODE_PRIVATE).getLong(KEY_MAX_TIME, 0);
    }

    private ContentValues toValues(SchoolEntity school) {
        ContentValues values = new ContentValues();
        values.put("name", school.getName());
        return values;
    }

    private List<SchoolEntity> query(String selection, String[] selectionArgs) {
        List<SchoolEntity> schools = new ArrayList<>();
        // Rows come back sorted by id; a null selection returns every row.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "name"}, selection, selectionArgs, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                schools.add(new SchoolEntity(cursor.getLong(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return schools;
    }
}
