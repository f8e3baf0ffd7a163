// Stand-in for ActiveAndroid (not served by any registry): a row of a @Table class, saved and deleted through SQLite.
package com.activeandroid;

import android.content.ContentValues;

import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.List;

public abstract class Model {
    Long id;

    public final Long getId() {
        return id;
    }

    public final Long save() {
        String table = ActiveAndroid.tableName(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.columns(getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = ActiveAndroid.toSql(field.get(this));
                if (value == null) values.putNull(name);
                else if (value instanceof Float || value instanceof Double) values.put(name, ((Number) value).doubleValue());
                else if (value instanceof Number) values.put(name, ((Number) value).longValue());
                else values.put(name, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (id == null) id = ActiveAndroid.getDatabase().insert(table, null, values);
        else ActiveAndroid.getDatabase().update(table, values, "Id=?", new String[]{id.toString()});
        return id;
    }

    /**
     * This only deletes the row, whereas ActiveAndroid's delete also drops the object from its
     * entity cache and notifies content observers of the change.
     */
    public final void delete() {
        ActiveAndroid.getDatabase().delete(ActiveAndroid.tableName(getClass()), "Id=?", new String[]{String.valueOf(id)});
    }

    protected <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type).where(foreignKey + "=?", id).execute();
    }
}
