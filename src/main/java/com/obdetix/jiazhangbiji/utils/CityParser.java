/*
 * Reads the city.xml asset with an XML pull parser and returns either the state names or the
 * cities of one state. Both methods look only at START_TAG events. A key element whose text is
 * "state" marks the next string element as a state name. Each call reopens and parses the whole
 * asset, nothing is cached, and on a parse or read error the stack trace is printed and null is
 * returned, so callers must handle null as well as an empty list.
 */
package com.obdetix.jiazhangbiji.utils;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CityParser {

    public String state;
    public List<String> cities;

    /**
     * Walks the document with two flags. statesParsed means the next string element is a state
     * name, and citiesParsed means string elements now belong to the target state. targetState
     * must be non-null, since equals is called on it. Returns an empty list when no state name
     * matches.
     */
    public static List<String> getCitiesOfState(Context context, String targetState) {
        List<String> cities = new ArrayList<>();
        String state;
        boolean statesParsed = false;
        boolean citiesParsed = false;
        // Try-with-resources closes the asset stream on every return and exception path, including
        // the early return inside the loop.
        try(InputStream is = context.getAssets().open("city.xml")){
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(is,"UTF-8");
            int eventType = xmlPullParser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch(eventType){
                    case XmlPullParser.START_TAG:
                        String tagName = xmlPullParser.getName();
                        if ("key".equals(tagName)) {
                            // Steps to the text inside the key element so getText reads its
                            // content.
                            xmlPullParser.next();
                            if ("state".equals(xmlPullParser.getText())) {
                                if (citiesParsed) {
                                    // 目标省份的城市已读完，遇到下一个省份时结束
                                    return cities;
                                }
                                // A state key seen before the target is reached arms statesParsed,
                                // so the following string element is read as a state name.
                                statesParsed = true;
                                citiesParsed = false;
                            }
                        } else if ("string".equals(tagName) && statesParsed && !citiesParsed) {
                            xmlPullParser.next();
                            state = xmlPullParser.getText();
                            // Trace with targetState A over key state, string A, string a1, string
                            // a2, key state, string B: A sets citiesParsed, a1 and a2 are added,
                            // and the second state key returns [a1, a2] before B is read.
                            if (targetState.equals(state)) {
                                citiesParsed = true;
                                statesParsed = false;
                            } else {
                                // For a non-matching name the flag is disarmed, so that state's
                                // string elements match no branch and are skipped until the next
                                // state key.
                                statesParsed = false;
                            }
                        } else if ("string".equals(tagName) && citiesParsed) {
                            xmlPullParser.next();
                            cities.add(xmlPullParser.getText());
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
            // Reached when the target is the last state in the document or is absent: the list
            // then holds every later string element, or is empty.
            return cities;
        }catch (XmlPullParserException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes only the first string element after each "state" key, because flag is cleared after
     * one read. Names are kept in document order, and duplicates are kept.
     */
    public static List<String> getStates(Context context) {
        List<String> states = new ArrayList<>();

        try(InputStream is = context.getAssets().open("city.xml")){
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(is,"UTF-8");
            int eventType = xmlPullParser.getEventType();
            boolean flag = false;
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch(eventType){
                    case XmlPullParser.START_TAG:
                        String tagName = xmlPullParser.getName();
                        if ("key".equals(tagName)) {
                            xmlPullParser.next();
                            if ("state".equals(xmlPullParser.getText())) {
                                flag = true;
                            }
                        } else if ("string".equals(tagName) && flag) {
                            xmlPullParser.next();
                            states.add(xmlPullParser.getText());
                            flag = false;
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
            return states;
        }catch (XmlPullParserException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
        return null;
    }
}
