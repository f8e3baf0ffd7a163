// Stand-in for ActiveAndroid (not served by any registry): SELECT * FROM a model's table with bound WHERE values.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class From<T extends Model> {
    private final Class<T> table;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    From(Class<T> table) {
        this.table = table;
    }

    public From<T> where(String clause, Object... args) {
        where.append(where.length() == 0 ? "" : " AND ").append('(').append(clause).append(')');
        this.args.addAll(Arrays.asList(args));
        return this;
    }

    public From<T> and(String clause, Object... args) {
        return where(clause, args);
    }

    public List<T> execute() {
        String sql = "SELECT * FROM " + ActiveAndroid.tableName(table) + (where.length() == 0 ? "" : " WHERE " + where);
        return ActiveAndroid.rawQuery(table, sql, args.toArray());
    }

    /**
     * This reads every matching row and keeps the first, whereas ActiveAndroid adds LIMIT 1 to the
     * query.
     */
    public T executeSingle() {
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
