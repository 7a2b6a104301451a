/*
 * Reads CountryList.xml from the app assets into CountryBean objects with an XML pull parser and
 * returns them sorted. parse walks the parser's events: a Country start tag opens a new bean, each
 * known child tag copies the text node after it into that bean, and the Country end tag appends
 * it. Other tags are ignored. loadCountries opens the asset, parses, closes it and sorts; on a
 * read or parse failure the error is printed and the empty starting list is sorted and returned
 * instead.
 */
package com.prideren.Helps;

import android.content.Context;
import android.util.Xml;

import com.prideren.Beans.CountryBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析国家信息资源文件
 */
public class CountryXmlParser {
    public ArrayList<CountryBean> parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        ArrayList<CountryBean> beans = null;
        CountryBean bean = null;
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    // The list is created at the start-document event, so a document without
                    // Country tags still returns an empty list.
                    beans = new ArrayList<CountryBean>();
                    break;
                case XmlPullParser.START_TAG:
                    if (parser.getName().equals("Country")) {
                        bean = new CountryBean("country");
                    } else if (parser.getName().equals("Country_name")) {
                        // next() steps onto the text node so getText returns the element's
                        // content, e.g. <Code>CN</Code> gives "CN"; the loop's own next() then
                        // reaches the end tag.
                        parser.next();
                        // Names become first letter as given plus the rest lowercased, e.g.
                        // "UNITED STATES" gives "United states".
                        bean.setCountryName(capitalize(parser.getText()));
                    } else if (parser.getName().equals("Code")) {
                        parser.next();
                        bean.setCode(parser.getText());
                    } else if (parser.getName().equals("DialingCode")) {
                        parser.next();
                        bean.setDialingCode(parser.getText());
                    } else if (parser.getName().equals("Country_name_CN")) {
                        parser.next();
                        bean.setName_cn(parser.getText());
                    } else if (parser.getName().equals("Alias_TW")) {
                        parser.next();
                        bean.setName_tw(parser.getText());
                    } else if (parser.getName().equals("Alias_EN")) {
                        parser.next();
                        bean.setName_en(parser.getText());
                    } else if (parser.getName().equals("TimeZone")) {
                        parser.next();
                        bean.setTime_zone(parser.getText());
                    }
                    break;
                case XmlPullParser.END_TAG:

                    // A bean joins the list only at </Country>, after all its child fields were
                    // set.
                    if (parser.getName().equals("Country")) {
                        beans.add(bean);
                        bean = null;
                    }
                    break;
            }
            eventType = parser.next();
        }
        return beans;
    }

    private String capitalize(String parseText) {
        String first = parseText.substring(0, 1);
        String last = parseText.substring(1).toLowerCase();
        return first + last;
    }

    /**
     * 读取资源文件中的国家列表
     */
    public static ArrayList<CountryBean> loadCountries(Context context) {
        ArrayList<CountryBean> countries = new ArrayList<CountryBean>();
        try {
            InputStream in;
            in = context.getAssets().open("CountryList.xml");
            CountryXmlParser parser = new CountryXmlParser();
            countries = parser.parse(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sorting relies on CountryBean's own ordering.
        Collections.sort(countries);
        return countries;
    }
}
