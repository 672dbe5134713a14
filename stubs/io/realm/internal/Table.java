// Stand-in for the local object store (Realm): Table, the columns of one model class. A column is
// a field of the class, its key the column's index; values are read by reflection. A model
// interface (the stored classes that implement it are queried through it) takes its columns from
// the queries.
package io.realm.internal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Table {
    private static final Map<Class<?>, Table> TABLES = new ConcurrentHashMap<>();
    public final Class<?> clazz;
    final List<Field> fields = new ArrayList<>();
    private final List<String> columns = new ArrayList<>();

    private Table(Class<?> clazz) {
        this.clazz = clazz;
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                    columns.add(field.getName());
                }
            }
        }
    }

    /** The table of a model class. */
    public static Table of(Class<?> clazz) {
        return TABLES.computeIfAbsent(clazz, Table::new);
    }

    /** A query over all rows of this table. */
    public TableQuery where() {
        return new TableQuery(this);
    }

    /** The key of the column that holds a field; an unknown field of a class is refused as Realm does. */
    public synchronized long getColumnKey(String fieldName) {
        int key = columns.indexOf(fieldName);
        if (key >= 0) {
            return key;
        }
        if (!clazz.isInterface()) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
        }
        columns.add(fieldName);
        return columns.size() - 1;
    }

    public synchronized String getColumnName(long columnKey) {
        return columns.get((int) columnKey);
    }

    boolean hasPrimaryKey() {
        return fields.stream().anyMatch(field -> field.getName().equals("id"));
    }

    /** The value of a field of a stored object (null if the object has no such field). */
    public static Object getValue(Object object, String fieldName) {
        for (Field field : of(object.getClass()).fields) {
            if (field.getName().equals(fieldName)) {
                try {
                    return field.get(object);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }
}
