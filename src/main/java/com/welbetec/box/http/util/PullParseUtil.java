/*
 * Maps XML from a stream onto a list of beans of a given class by reflection. getDataFromXML walks
 * pull-parser events: an element named like the class's lower-cased simple name starts a new bean,
 * each child element named like a declared field is passed as text to that field's String setter,
 * whose name changeString builds, and the closing class element adds the bean to the list. The
 * stream is closed in every case.
 */
package com.welbetec.box.http.util;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PullParseUtil {

    private static final String TAG = "PullParseUtil";

    /**
     * 解析返回的XML
     *
     * @param inStream
     * @param ownerClass
     * @return
     * @throws XmlPullParserException
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws SecurityException
     * @throws NoSuchMethodException
     * @throws IOException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     */
    public static <T> ArrayList<T> getDataFromXML(InputStream inStream, Class<?> ownerClass) throws XmlPullParserException, IllegalAccessException,
            InstantiationException, SecurityException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException, IOException {
        try {
            Object bean = null;
            Field[] fields = ownerClass.getDeclaredFields();
            // Tag matching is case-sensitive, so a class User matches only <user>, while child
            // tags must match field names exactly.
            String className = ownerClass.getSimpleName().toLowerCase();
            ArrayList<T> entitys = null;
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inStream, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        entitys = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        if (className.equals(parser.getName())) {
                            // newInstance needs an accessible no-argument constructor.
                            bean = ownerClass.newInstance();
                        }
                        if (bean != null) {
                            for (int i = 0; i < fields.length; i++) {
                                // Only fields declared on the class itself count; for field
                                // userName the setter must be setUserName(String) or
                                // NoSuchMethodException propagates. nextText leaves the parser on
                                // this element's end tag, which next() below skips, so the switch
                                // never sees it.
                                if (fields[i].getName().equals(parser.getName())) {
                                    if (fields[i].getName() != null) {
                                        String classMethod = "set" + changeString(fields[i].getName());
                                        Method method = ownerClass.getDeclaredMethod(classMethod, String.class);
                                        method.invoke(bean, parser.nextText());
                                    }
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (className.equals(parser.getName())) {
                            if (bean != null) {
                                entitys.add((T) bean);
                                bean = null;
                            }
                        }
                        break;
                }
                if (parser != null) {
                    try {
                        event = parser.next();
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }
                }
            }
            return entitys;
        } finally {
            // Closing here means callers cannot reuse the stream after this call, even when
            // parsing throws.
            if (inStream != null){
                inStream.close();
            }
        }

    }

    /**
     * Upper-cases only the first char, so "userName" becomes "UserName"; null returns null and an
     * empty string throws.
     */
    public static String changeString(String src) {
        String change = null;
        if (src != null) {
            StringBuffer sb = new StringBuffer(src);
            sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
            change = sb.toString();
            return change;
        }
        return change;
    }
}
