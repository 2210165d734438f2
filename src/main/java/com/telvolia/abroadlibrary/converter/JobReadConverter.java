/*
 * Converts a page-to-count map to the text "page,count;" repeated for each entry, and back.
 * Entries are written in the map's key iteration order, and parsing rebuilds a HashMap, so entry
 * order is not preserved.
 */
package com.telvolia.abroadlibrary.converter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a page-to-read-count map as "page,count;page,count;".
 */
public class JobReadConverter implements PropertyConverter<Map<Integer, Long>, String> {
    @Override
    public Map<Integer, Long> convertToEntityProperty(String databaseValue) {
        // Pieces without a comma, such as an empty string, are skipped; "3,1200;5,0;" yields
        // {3=1200, 5=0}.
        String[] lineStrs = databaseValue.split(";");
        Map<Integer, Long> readMap = new HashMap<>();
        for (String lineStr : lineStrs) {
            if (lineStr.contains(",")) {
                String[] pageStr = lineStr.split(",");
                int page = Integer.valueOf(pageStr[0]);
                long readCount = Long.parseLong(pageStr[1]);
                readMap.put(page, readCount);
            }
        }
        return readMap;
    }

    @Override
    public String convertToDatabaseValue(Map<Integer, Long> entityProperty) {
        // Null and empty maps are both stored as "", which reads back as an empty map.
        if (entityProperty == null || entityProperty.isEmpty()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        Set<Integer> keys = entityProperty.keySet();
        for (Integer key : keys) {
            stringBuilder.append(key).append(",").append(entityProperty.get(key)).append(";");
        }
        return stringBuilder.toString();
    }
}
