/*
 * Converts a BookFreeFlag property to and from a JSON string column through JsonUtils: writes
 * serialize the object, and reads parse the text back into a BookFreeFlag.
 */
package com.telvolia.abroadlibrary.converter;

import com.telvolia.abroadlibrary.bean.BookFreeFlag;
import com.telvolia.corelib.util.JsonUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a BookFreeFlag in the database as a JSON string.
 */
public class BookFreeFlagConverter implements PropertyConverter<BookFreeFlag, String> {

    @Override
    public BookFreeFlag convertToEntityProperty(String databaseValue) {
        return JsonUtils.parseData(databaseValue, BookFreeFlag.class);
    }

    @Override
    public String convertToDatabaseValue(BookFreeFlag entityProperty) {
        return JsonUtils.obj2String(entityProperty);
    }

}
