// Stand-in for the local object store (Realm): Table, the columns of one model class. A column is
// a field of the class, its key the field's index; values are read by reflection.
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

    private Table(Class<?> clazz) {
        this.clazz = clazz;
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
    }

    /** The table of a model class. */
    public static Table of(Class<?> clazz) {
        return TABLES.computeIfAbsent(clazz, Table::new);
    }

    /** Table.where(): a query over all rows of this table. */
    public TableQuery E() {
        return new TableQuery(this);
    }

    /** The key of the column that holds a field; an unknown field is refused as Realm does. */
    public long getColumnKey(String fieldName) {
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i).getName().equals(fieldName)) {
                return i;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    public String getColumnName(long columnKey) {
        return fields.get((int) columnKey).getName();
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
