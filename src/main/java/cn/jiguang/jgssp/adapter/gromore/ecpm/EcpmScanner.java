/*
 * Finds an eCPM for an ad object by reflecting over its instance fields and the objects they
 * reach. For each non-null field of the ad, collectMsdkClass walks the object graph and gathers
 * Comparable objects from the SDK package prefix. findEcpmPair keeps those whose String field
 * equals the placement id, takes the largest double field of each as a candidate, and returns the
 * highest candidate. getNonStaticFields supplies the fields at every step, and maxDoubleFieldValue
 * reads the numbers. Reflective failures are caught and printed, so callers get a default pair
 * instead of an exception.
 */
package cn.jiguang.jgssp.adapter.gromore.ecpm;

import android.text.TextUtils;
import android.util.Pair;

import com.bykv.vk.openvk.api.proto.Bridge;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class EcpmScanner {

    /**
     * Returns the largest double-typed field value read from obj, starting from 0.0. Negative
     * values and arrays with no double fields therefore give 0.0, and fields holding 3.5 and 7.25
     * give 7.25. A field that can't be read is skipped after its stack trace is printed.
     */
    public static double maxDoubleFieldValue(Field[]节点Array, Object obj) {
        double result = 0.00;
        for (int i = 0; i < 节点Array.length; i++) {
            try {
                Field field = 节点Array[i];
                field.setAccessible(true);
                if (field.getType().equals(double.class)) {
                    Object content = field.get(obj);
                    Double contentResult = (Double) content;
                    if (null != contentResult) {
                        if (contentResult > result) {
                            result = contentResult;
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Walks depth-first from obj and adds to result each Comparable field value, or Comparable
     * list element, whose class name starts with the narrower SDK prefix. scanCache stops an
     * object equal to one already visited from being walked again, which ends cycles. Both sets
     * belong to the caller and are filled in place.
     */
    public static void collectMsdkClass(Object obj, HashSet<Object> scanCache, HashSet<Object> result) {
        if (obj == null) {
            return;
        }
        if (scanCache.contains(obj)) {
            return;
        }
        scanCache.add(obj);

        Field[] fields = getNonStaticFields(obj);
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                Object curField = field.get(obj);

                // A value collected here can still be descended into below, because its class also
                // matches the wider prefix.
                if (curField instanceof Comparable && curField.getClass().getName().startsWith("com.bytedance.msdk")) {
                    result.add(curField);
                }

                // Every list element is walked whatever its class, so SDK objects held in plain
                // lists are reached too.
                if (curField instanceof List) {
                    List<?> curFieldList = (List<?>) curField;
                    for (Object item : curFieldList) {
                        if (item instanceof Comparable && item.getClass().getName().startsWith("com.bytedance.msdk")) {
                            result.add(item);
                        }
                        collectMsdkClass(item, scanCache, result);
                    }
                }

                if (null != curField) {
                    String className = curField.getClass().getName();
                    if (!TextUtils.isEmpty(className)) {
                        // Other values are walked only when their class name starts with the wider
                        // prefix, which keeps the walk away from platform and app objects.
                        if (className.startsWith("com.bytedance") && !scanCache.contains(curField)) {
                            collectMsdkClass(curField, scanCache, result);
                        }
                    }
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gathers the declared fields of obj's class and of each superclass, skipping synthetic ones,
     * then drops static fields. The result holds every instance field, including private and
     * inherited ones, with subclass fields ahead of superclass fields.
     */
    public static Field[] getNonStaticFields(Object obj) {
        Class<?> clazz = obj.getClass();
        List<Field> fieldList = new ArrayList<>();
        while (clazz != null) {
            for (Field field : clazz.getDeclaredFields()) {
                if (!field.isSynthetic()) {
                    fieldList.add(field);
                }
            }
            clazz = clazz.getSuperclass();
        }
        Field[] resultField = fieldList.toArray(new Field[0]);
        List<Field> nonStaticFields = new ArrayList<>();
        for (Field field : resultField) {
            int modifiers = field.getModifiers();
            if ((modifiers & Modifier.STATIC) == 0) {
                nonStaticFields.add(field);
            }
        }
        return nonStaticFields.toArray(new Field[0]);
    }

    /**
     * Returns the highest candidate, or (0.0, "csj") when tag is null, nothing matches or the scan
     * fails early. Each field of tag is walked with fresh sets, so an object reached from two
     * fields can add two equal candidates, which leaves the maximum unchanged.
     */
    public static Pair<Double, String> findEcpmPair(Object tag, String basePlacementId) {
        Pair<Double, String> ecpm = new Pair<>(0.0d, "csj");

        List<Pair<Double, String>> ecpmCandidates = new ArrayList<>();

        if (tag != null) {
            try {
                Field[] fields = getNonStaticFields(tag);
                for (Field field : fields) {
                    field.setAccessible(true);
                    Object o = field.get(tag);
                    if (o != null) {

                        HashSet<Object> result = new HashSet<>();
                        HashSet<Object> scanCache = new HashSet<>();
                        collectMsdkClass(o, scanCache, result);

                        List<Object> allMsdkClasses = new ArrayList<>(result);

                        if (!allMsdkClasses.isEmpty()) {
                            for (int i = 0; i < allMsdkClasses.size(); i++) {
                                Object curItem = allMsdkClasses.get(i);
                                Field[] curItemFields = getNonStaticFields(curItem);
                                if (curItemFields.length != 0) {

                                    for (Field curField : curItemFields) {
                                        curField.setAccessible(true);
                                        if (curField.getType().equals(double.class)) {

                                        } else {

                                            if (curField.getType().equals(String.class)) {
                                                Object value = curField.get(curItem);
                                                String placementOrTrafficId = (String) value;
                                                // The first non-empty String field equal to
                                                // basePlacementId decides the object, and the break
                                                // after it skips the object's remaining fields.
                                                if (!TextUtils.isEmpty(placementOrTrafficId)) {
                                                    if (TextUtils.equals(placementOrTrafficId, basePlacementId)) {
                                                        // Objects implementing Bridge are labelled "adn".
                                                        if (curItem instanceof Bridge) {
                                                            double maxValue = maxDoubleFieldValue(curItemFields, curItem);
                                                            ecpmCandidates.add(new Pair<>(maxValue, "adn"));
                                                        } else {

                                                            String className = curItem.getClass().getName();

                                                            // A nested class name, one containing "$", gets the
                                                            // label "csj".
                                                            if (className.contains("$")) {
                                                                double maxValue = maxDoubleFieldValue(curItemFields, curItem);
                                                                if (TextUtils.equals("CNY", "USD")) {
                                                                    ecpmCandidates.add(new Pair<>(maxValue, "csj"));
                                                                } else {
                                                                    ecpmCandidates.add(new Pair<>(maxValue, "csj"));
                                                                }
                                                            } else {
                                                                Class superclass = curItem.getClass().getSuperclass();
                                                                // A top-level class extending Object directly is
                                                                // dropped, because this break leaves the field loop
                                                                // without adding a candidate.
                                                                if (superclass == Object.class) {
                                                                    break;
                                                                }
                                                                double maxValue = maxDoubleFieldValue(curItemFields, curItem);
                                                                ecpmCandidates.add(new Pair<>(maxValue, "adn"));
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // One failure ends the scan of tag, but candidates already gathered are still used
                // below.
                e.printStackTrace();
            }
        }

        if (!ecpmCandidates.isEmpty()) {
            // After the descending sort the largest value comes first, so candidates 5.0 and 12.3
            // yield the 12.3 pair.
            Collections.sort(ecpmCandidates, new EcpmDescComparator());
            Pair<Double, String> temp = ecpmCandidates.get(0);
            if (null != temp) {
                ecpm = temp;
            }
        }

        return new Pair<>(ecpm.first, ecpm.second);
    }

}
