// Stand-in for ActiveAndroid (not served by any registry): opens the app's SQLite database; tables are made from @Table/@Column on first use.
package com.activeandroid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<>();

    public static synchronized void initialize(Context context) {
        if (helper != null) return;
        // Both callbacks are empty, so a table exists only once tableName first sees its model,
        // and a version change migrates nothing; ActiveAndroid creates every model's table in
        // onCreate and runs its migration scripts on upgrade.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "Application.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    static SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /** The model's table name, creating the table when first asked. */
    public static synchronized String tableName(Class<? extends Model> type) {
        String name = type.getAnnotation(Table.class).name();
        if (!COLUMNS.containsKey(type)) {
            List<Field> fields = new ArrayList<>();
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column == null) continue;
                    field.setAccessible(true);
                    fields.add(field);
                    Class<?> t = field.getType();
                    String sqlType = t == float.class || t == Float.class || t == double.class || t == Double.class ? "REAL"
                            : t == String.class ? "TEXT" : "INTEGER";
                    sql.append(", ").append(column.name()).append(' ').append(sqlType);
                }
            }
            getDatabase().execSQL(sql.append(')').toString());
            COLUMNS.put(type, fields);
        }
        return name;
    }

    static List<Field> columns(Class<? extends Model> type) {
        tableName(type);
        return COLUMNS.get(type);
    }

    /** Runs a statement with its values as bound parameters. */
    public static void execSQL(String sql, Object[] args) {
        Object[] bound = new Object[args.length];
        for (int i = 0; i < args.length; i++) bound[i] = toSql(args[i]);
        getDatabase().execSQL(sql, bound);
    }

    /** Runs a SELECT * with bound parameters and builds a model from each row. */
    public static <T extends Model> List<T> rawQuery(Class<T> type, String sql, Object[] args) {
        List<Field> fields = columns(type);
        String[] bound = new String[args.length];
        for (int i = 0; i < args.length; i++) bound[i] = String.valueOf(toSql(args[i]));
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = getDatabase().rawQuery(sql, bound)) {
            while (cursor.moveToNext()) {
                // Every row builds a new object here, whereas ActiveAndroid hands back the
                // instance it has already cached for an Id it loaded before.
                Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                T row = constructor.newInstance();
                row.id = cursor.getLong(cursor.getColumnIndex("Id"));
                for (Field field : fields) {
                    int i = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                    if (!cursor.isNull(i)) field.set(row, read(cursor, i, field.getType()));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static Object read(Cursor cursor, int i, Class<?> t) {
        if (t == String.class) return cursor.getString(i);
        if (t == int.class || t == Integer.class) return cursor.getInt(i);
        if (t == long.class || t == Long.class) return cursor.getLong(i);
        if (t == boolean.class || t == Boolean.class) return cursor.getInt(i) != 0;
        if (t == float.class || t == Float.class) return cursor.getFloat(i);
        if (t == double.class || t == Double.class) return cursor.getDouble(i);
        // Any field type other than a string, number or boolean is read here as the Id of a Model,
        // whereas ActiveAndroid also stores enums by name and maps types such as dates through its
        // serializers.
        Class<? extends Model> model = (Class<? extends Model>) t;
        List<? extends Model> found = rawQuery(model, "SELECT * FROM " + tableName(model) + " WHERE Id=?", new Object[]{cursor.getLong(i)});
        return found.isEmpty() ? null : found.get(0);
    }

    static Object toSql(Object value) {
        if (value instanceof Model) return ((Model) value).getId();
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        return value;
    }
}
