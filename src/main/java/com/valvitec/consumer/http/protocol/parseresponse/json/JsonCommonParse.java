/*
 * Fills plain Java objects from org.json values by reflection: each declared field is matched to
 * the JSON key with the same name and converted by its type. The String overloads parse text into
 * a JSONObject or JSONArray and pass it to the object-level overloads. parseJsonArray(JSONArray)
 * calls parseJsonObject once for each object element. Failures are absorbed: malformed text or a
 * class that cannot be instantiated yields null, and a value that cannot be converted leaves its
 * field at the default.
 */
package com.valvitec.consumer.http.protocol.parseresponse.json;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 类描述：json解析辅助类
 */
public class JsonCommonParse {

    /**
     * Needs a no-argument constructor that newInstance can call; otherwise the exception is caught
     * and null is returned. Only fields declared in clazz itself are scanned, not inherited ones.
     * Keys without a field, and fields whose key is missing or JSON null, are skipped, so a bean
     * comes back even when nothing matched.
     */
    public <T> T parseJsonObject(JSONObject jsonObject, Class<T> clazz) {
        if (clazz != null && jsonObject != null) {
            try {
                T bean = clazz.newInstance();

                Field[] declaredFields = clazz.getDeclaredFields();
                for (Field field : declaredFields) {
                    field.setAccessible(true);
                    Object object = jsonObject.opt(field.getName());
                    if (object != null && object != JSONObject.NULL) {
                        // An exact runtime type match is tried first, so an Integer value goes
                        // straight into an Integer field. A primitive int field never matches
                        // here, because the value is boxed, and it falls through to the Number
                        // branch.
                        if (object.getClass() == field.getType()) {
                            try {
                                field.set(bean, object);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        } else if (object instanceof JSONArray
                                || object instanceof JSONObject
                                || field.getType() == String.class) {
                            // Nested objects and arrays are kept as their JSON text, and any value
                            // aimed at a String field is stringified, so 12 becomes "12". A nested
                            // value aimed at a non-String field makes set throw; that is caught
                            // and the field stays unset.
                            try {
                                field.set(bean, object.toString());
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        } else if (object instanceof String) {
                            // A quoted number is parsed only into the wrapper types listed: "5"
                            // gives 5 in an Integer field, while an int field stays 0. Unparsable
                            // text is caught and skipped.
                            Class<?> fieldType = field.getType();
                            try {
                                if (fieldType == Integer.class) {
                                    field.set(bean,
                                            Integer.valueOf(object.toString()));
                                } else if (fieldType == Long.class) {
                                    field.set(bean, Long.valueOf(object.toString()));
                                } else if (fieldType == Double.class) {
                                    field.set(bean, Double.valueOf(object.toString()));
                                } else if (fieldType == Float.class) {
                                    field.set(bean, Float.valueOf(object.toString()));
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if (object instanceof Boolean
                                && field.getType() == boolean.class) {
                            field.set(bean, object);
                        } else if (object instanceof Number) {
                            // Converts across numeric types: 3.7 stored into an int field becomes
                            // 3, and a long beyond int range wraps.
                            Number number = (Number) object;
                            Class<?> fieldType = field.getType();
                            if (fieldType == Integer.class || fieldType == int.class) {
                                field.set(bean, number.intValue());
                            } else if (fieldType == Long.class || fieldType == long.class) {
                                field.set(bean, number.longValue());
                            } else if (fieldType == Double.class || fieldType == double.class) {
                                field.set(bean, number.doubleValue());
                            } else if (fieldType == Float.class || fieldType == float.class) {
                                field.set(bean, number.floatValue());
                            }
                        }
                    }
                }
                return bean;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public <T> T parseJsonObject(String response, Class<T> clazz){
        T bean = null;
        if(clazz != null && !TextUtils.isEmpty(response)){
            try {
                // Text that is malformed or is not a JSON object lands in the catch, so null comes
                // back, just as for empty input or a null class.
                JSONObject jsonObject = new JSONObject(response);
                bean = parseJsonObject(jsonObject, clazz);
            } catch (JSONException e) {
                // 解析失败时返回null
            }
        }
        return bean;
    }
    
    public <T> List<T> parseJsonArray(String response, Class<T> clazz){
        List<T> list = null;
        if(clazz != null && !TextUtils.isEmpty(response)){
            try {
                JSONArray jsonArray = new JSONArray(response);
                list = parseJsonArray(jsonArray, clazz);
            } catch (JSONException e) {
                // 解析失败时返回null
            }
        }
        return list;
    }
    
    public <T> List<T> parseJsonArray(JSONArray jsonArray, Class<T> clazz){
        List<T> list = null;
        if(jsonArray != null && clazz != null){
            // The list is created before the loop, so an empty array gives an empty list; null is
            // returned only for a null array or class.
            list = new ArrayList<T>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                Object object;
                try {
                    object = jsonArray.get(i);
                     // Only object elements are converted; strings, numbers and nested arrays are
                     // dropped, so the list can be shorter than the array. A failed instantiation
                     // adds a null entry.
                     if(object instanceof JSONObject){
                        JSONObject jsonObject2 = JSONObject.class.cast(object);
                        T object2 = parseJsonObject(jsonObject2, clazz);
                        list.add(object2);
                    }
                } catch (JSONException e) {
                     e.printStackTrace();
                }
               
            }
        }
        
        return list;
    }

}
