/*
 * Stores a List of BookTag as one JSON string column and parses that string back into a list of
 * BookTag, using JsonUtils for both directions.
 */
package com.telvolia.abroadlibrary.converter;

import com.telvolia.abroadlibrary.bean.BookTag;
import com.telvolia.corelib.util.JsonUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class BookTagConverter implements PropertyConverter<List<BookTag>, String> {
    @Override
    public List<BookTag> convertToEntityProperty(String databaseValue) {
        return JsonUtils.jsonToBeanList(databaseValue, BookTag.class);
    }

    @Override
    public String convertToDatabaseValue(List<BookTag> entityProperty) {
        return JsonUtils.listToJsonString(entityProperty);
    }
}
