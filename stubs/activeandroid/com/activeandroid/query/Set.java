// Stand-in for ActiveAndroid (not served by any registry): SET and WHERE parts of an UPDATE, values bound as parameters.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Set {
    private final Class<? extends Model> table;
    private final String set;
    private String where;
    private final List<Object> args = new ArrayList<>();

    Set(Class<? extends Model> table, String set, Object... args) {
        this.table = table;
        this.set = set;
        this.args.addAll(Arrays.asList(args));
    }

    public Set where(String where, Object... args) {
        this.where = where;
        this.args.addAll(Arrays.asList(args));
        return this;
    }

    public void execute() {
        String sql = "UPDATE " + ActiveAndroid.tableName(table) + " SET " + set + (where == null ? "" : " WHERE " + where);
        ActiveAndroid.execSQL(sql, args.toArray());
    }
}
