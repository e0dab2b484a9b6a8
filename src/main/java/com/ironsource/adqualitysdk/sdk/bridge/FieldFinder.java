/*
 * Looks up fields by reflection and reports whether a View shows on screen. Instance searches go
 * through collectMatchingFields, which takes a class's declared fields, or the wider set from
 * getAllFields when the criteria's switch is on. It then keeps each field a FieldFilter accepts
 * and makes it accessible. The instance reuses one match list, one ClassEntry and one FieldFilter
 * across calls. Most searches lock UrlParamUtils.class, while findFieldByTypeName locks the
 * instance.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

@SuppressWarnings({"rawtypes", "unchecked", "UnusedReturnValue"})
public final class FieldFinder {

    // Shared result buffer, cleared at the start of each single-result search; only its first
    // element is returned.
    private List<Field> matchedFields;
    private ClassEntry searchCriteria;
    private FieldFilter fieldFilter;
    private Rect visibleRect = new Rect();

    public static String findStringField(Class cls,
                                         String pattern) {
        return searchStringField(null, cls, pattern);
    }

    public static String findStringFieldIn(Object obj,
                                           String pattern) {
        return searchStringField(obj, obj.getClass(), pattern);
    }

    // Scans only the class's own declared fields and returns the first non-null String that
    // matches the whole pattern, or null if none does. A null obj reads static fields; instance
    // fields then throw and are skipped like any other failed read. Field order follows
    // getDeclaredFields, which Java does not fix.
    private static String searchStringField(Object obj, Class cls,
                                            String pattern) {
        Field[] declaredFields = cls.getDeclaredFields();

        for (int i = 0; i < declaredFields.length; i++) {
            String fieldValue;
            if (declaredFields[i].getType().equals(String.class)) {
                declaredFields[i].setAccessible(true);

                try {
                    fieldValue = (String) declaredFields[i].get(obj);
                    if (fieldValue != null && Pattern.compile(pattern).matcher(fieldValue).matches()) {
                        return fieldValue;
                    }
                } catch (Exception exception) {
                    continue;
                }
            }
        }

        return null;
    }

    public final Field findFieldByTypeName(Class cls, final String str) {
        // Case-insensitive prefix test on the fully qualified type name, so "java.lang" accepts
        // String and Integer fields alike. This subclass overrides matches, so no skip count
        // applies, and its null criteria makes collectMatchingFields use declared fields only.
        FieldFilter dodgyFilter = new FieldFilter() {
            @Override
            public final boolean matches(Field field) {
                return field.getType().getName().toLowerCase().startsWith(str.toLowerCase());
            }
        };

        synchronized (this) {
            if (this.matchedFields == null) {
                this.matchedFields = new ArrayList();
            }

            matchedFields.clear();
            collectMatchingFields(cls, dodgyFilter, this.matchedFields);
            if (matchedFields.isEmpty()) {
                return null;
            }

            return matchedFields.get(0);
        }

    }

    public final <T> Field findFieldByType(Class cls, Class<T> clazz, boolean z, int i, int i2) {
        Field findFieldByCriteria;
        // The single ClassEntry is reconfigured on every call; holding the class lock keeps
        // another search from reconfiguring it before findFieldByCriteria reads it.
        synchronized (UrlParamUtils.class) {
            if (this.searchCriteria == null) {
                this.searchCriteria = new ClassEntry();
            }

            this.searchCriteria.configure(clazz, 0, true, i, 0, false, 0);
            findFieldByCriteria = findFieldByCriteria(cls, this.searchCriteria);
        }

        return findFieldByCriteria;
    }

    public final Field findFieldByCriteria(Class cls, ClassEntry classEntry) {
        Field field;
        synchronized (UrlParamUtils.class) {
            if (this.matchedFields == null) {
                this.matchedFields = new ArrayList();
            }

            matchedFields.clear();
            collectFields(cls, classEntry, this.matchedFields);
            if (this.matchedFields.isEmpty()) {
                field = null;
            } else {
                field = matchedFields.get(0);
            }
        }

        return field;
    }

    public final List<Field> listFieldsByCriteria(Class cls, ClassEntry classEntry) {
        // A fresh list is returned, so callers may keep it; the shared matchedFields buffer is not
        // touched.
        ArrayList arrayList = new ArrayList();
        collectFields(cls, classEntry, arrayList);
        return arrayList;
    }

    private void collectFields(Class cls,
                               ClassEntry classEntry,
                               List<Field> list) {
        synchronized (UrlParamUtils.class) {
            if (this.fieldFilter == null) {
                this.fieldFilter = new FieldFilter();
            }

            // setCriteria also reloads the skip count from the ClassEntry, so the reused filter
            // starts each search with a full count.
            this.fieldFilter.setCriteria(classEntry);
            collectMatchingFields(cls, this.fieldFilter, list);
        }
    }

    public final boolean isVisibleOnScreen(View view) {
        // getHitRect only fills the rect before getGlobalVisibleRect overwrites it with the
        // on-screen area; the result is true when any part of the view is visible.
        view.getHitRect(this.visibleRect);
        return view.getGlobalVisibleRect(this.visibleRect);
    }

    // Climbs from cls to the first class ReflectUtils.isListedClass accepts, and returns an empty
    // array if there is none. It merges that class's declared and public fields, and when z is
    // true adds those of i further superclasses. For example, i of 2 adds the parent and
    // grandparent and 0 adds none; a negative i never equals the counter, so every superclass is
    // added.
    public static Field[] getAllFields(Class cls, boolean z, int i, List<String> list) {
        Class cls2 = cls;
        while (cls2 != null && !ReflectUtils.isListedClass(cls2, list)) {
            cls2 = cls2.getSuperclass();
        }

        Field[] fieldArr = new Field[0];
        if (cls2 != null) {
            Field[] fieldsArr = ReflectUtils.mergeFields(cls2.getDeclaredFields(),
                    cls2.getFields());
            Field[] fieldArr2 = fieldsArr;
            if (!z) {
                return fieldArr2;
            }

            Class superclass = cls2.getSuperclass();
            int i2 = 0;
            while (superclass != null && i2 != i) {
                Field[] fieldsArr2 = ReflectUtils.mergeFields(fieldArr2,
                        superclass.getDeclaredFields());
                fieldArr2 = ReflectUtils.mergeFields(fieldsArr2,
                        superclass.getFields());
                superclass = superclass.getSuperclass();
                i2++;
            }
            return fieldArr2;
        }

        return fieldArr;
    }

    private void collectMatchingFields(Class cls,
                                       FieldFilter fieldFilter,
                                       List<Field> list) {
        Field[] fieldArr;
        BaseInvoker criteria = fieldFilter.getCriteria();


        if (criteria != null && criteria.isEnabled()) {
            fieldArr = getAllFields(cls, criteria.isEnabled(), criteria.getFlags(), null);
        } else {
            fieldArr = cls.getDeclaredFields();
        }
        int length = fieldArr.length;

        for (int i = 0; i < length; i++) {
            Field field = fieldArr[i];
            // matches may count down the skip counter, so each field must be offered once, in
            // array order.
            if (fieldFilter.matches(field)) {
                field.setAccessible(true);
                list.add(field);
            }
        }
    }

    class FieldFilter {
        private ClassEntry criteria;
        private int remaining;

        private FieldFilter() {
        }

        public final void setCriteria(ClassEntry classEntry) {
            this.criteria = classEntry;
            this.remaining = classEntry.getSkipCount();
        }

        public final ClassEntry getCriteria() {
            return this.criteria;
        }

        /**
         * Rules apply in order: every bit of getIndex must be set in the modifiers, no bit of
         * getLength may be set, and the type must not be excluded. With getIndex as
         * Modifier.STATIC and getLength as Modifier.FINAL, only static non-final fields pass. The
         * type must then equal the target or, if not exact, be assignable to it. Finally, with a
         * skip count of 1 and passing fields A, B and C, A is dropped while B and C are accepted.
         */
        public boolean matches(Field field) {
            if (this.criteria == null || (this.criteria.getIndex() & field.getModifiers()) != this.criteria.getIndex() || (field.getModifiers() & this.criteria.getLength()) != 0 || this.criteria.getExcludedTypes().contains(field.getType())) {
                return false;
            }

            if (!(this.criteria.isExactType() ?
                    field.getType().equals(this.criteria.getTargetType()) :
                    this.criteria.getTargetType().isAssignableFrom(field.getType()))) {
                return false;
            }

            if (this.remaining != 0) {
                this.remaining--;
            } else {
                return true;
            }
            return false;
        }
    }
}
