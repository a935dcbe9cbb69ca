package com.sylevel.pojo;

import android.content.ContentValues;
import android.database.Cursor;
import android.databinding.BaseObservable;

import com.sylevel.BeanCloneable;
import com.sylevel.utils.CloneUtil;
import com.sylevel.utils.FieldCache;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the data objects: property copying, and the mapping between an object's fields and the
 * columns of its table row (a column per field of the class and its superclasses, same name).
 */
public class BasePojo extends BaseObservable implements BeanCloneable<Object> {

    /** Copies the bean's properties into this one when the bean is of this class or a superclass. */
    @Override
    public void cloneFromBean(Object bean) {
        CloneUtil.cloneObject(bean, this);
    }

    /** Copies every property the source has and this object can take, whatever their classes. */
    public void cloneObjectOrginal(Object src) {
        CloneUtil.cloneObjectOrginal(src, this);
    }

    /** The object's String, number and boolean fields as a table row (booleans as 0 or 1). */
    public static ContentValues Marshal(Object object) {
        ContentValues values = new ContentValues();
        // Subclass first, up to but not including BasePojo and Object, so their own fields never
        // become columns.
        for (Class<?> c = object.getClass(); c != BasePojo.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : FieldCache.getFields(c)) {
                // A name already taken by a subclass field wins, so a hidden superclass field is
                // not written.
                if (Modifier.isStatic(field.getModifiers()) || values.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(object);
                    // Other types, such as lists, objects, char, byte or short, get no column.
                    Class<?> type = field.getType();
                    // A null String clears its column; null boxed numbers and booleans add no key
                    // at all.
                    if (value == null) {
                        if (type == String.class) {
                            values.putNull(field.getName());
                        }
                    } else if (type == String.class) {
                        values.put(field.getName(), (String) value);
                    } else if (type == int.class || type == Integer.class) {
                        values.put(field.getName(), (Integer) value);
                    } else if (type == long.class || type == Long.class) {
                        values.put(field.getName(), (Long) value);
                    } else if (type == double.class || type == Double.class) {
                        values.put(field.getName(), (Double) value);
                    } else if (type == float.class || type == Float.class) {
                        values.put(field.getName(), (Float) value);
                    } else if (type == boolean.class || type == Boolean.class) {
                        // Stored as 1 or 0; Mappper reads any nonzero value back as true.
                        values.put(field.getName(), (Boolean) value ? 1 : 0);
                    }
                } catch (IllegalAccessException e) {
                    // A field that can't be read is left out, and the rest of the row is still
                    // returned.
                    e.printStackTrace();
                }
            }
        }
        return values;
    }

    /**
     * A new object of the class filled from the cursor's current row (left empty when the cursor
     * is on no row); columns without a field are skipped.
     */
    public static <T> T Mappper(Cursor cursor, Class<T> cls) {
        T object;
        try {
            // Needs a no-argument constructor this code can call; without one the call fails here,
            // before the cursor is read.
            object = cls.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(cls + " needs a public no-argument constructor", e);
        }
        if (cursor.isBeforeFirst() || cursor.isAfterLast()) {
            return object;
        }
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            // Column names must equal field names exactly, case included; a subclass field wins
            // over a superclass field.
            Field field = findField(cls, cursor.getColumnName(i));
            // A NULL column leaves the field at its default: 0, false or null.
            if (field == null || cursor.isNull(i)) {
                continue;
            }
            field.setAccessible(true);
            Class<?> type = field.getType();
            try {
                if (type == String.class) {
                    field.set(object, cursor.getString(i));
                } else if (type == int.class || type == Integer.class) {
                    field.set(object, cursor.getInt(i));
                } else if (type == long.class || type == Long.class) {
                    field.set(object, cursor.getLong(i));
                } else if (type == double.class || type == Double.class) {
                    field.set(object, cursor.getDouble(i));
                } else if (type == float.class || type == Float.class) {
                    field.set(object, cursor.getFloat(i));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(object, cursor.getInt(i) != 0);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    private static Field findField(Class<?> cls, String name) {
        // Stops below BasePojo, matching Marshal, so BasePojo's own fields are never set from a
        // column.
        for (Class<?> c = cls; c != null && c != BasePojo.class; c = c.getSuperclass()) {
            for (Field field : FieldCache.getFields(c)) {
                if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                    return field;
                }
            }
        }
        return null;
    }
}
