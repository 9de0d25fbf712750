// Part of the backend stand-in (see StubServer.java): the in-memory store, seeded from seed.json.
// Each table is a list of rows (maps from field name to value) with an int "id".

import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    static final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /** Seed entries that are single objects rather than tables. */
    static final Map<String, Object> settings = new LinkedHashMap<>();
    static int nextId = 1000;

    static void load() throws Exception {
        Map<String, Object> seed = StubServer.gson.fromJson(new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() { }.getType());
        for (Map.Entry<String, Object> entry : seed.entrySet()) {
            Object value = ints(entry.getValue());
            if (value instanceof List) {
                tables.put(entry.getKey(), (List<Map<String, Object>>) value);
            } else {
                settings.put(entry.getKey(), value);
            }
        }
    }

    /** Gson reads every JSON number as a double; whole numbers become ints again. */
    static Object ints(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return ((Double) value).intValue();
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) {
                list.add(ints(o));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put((String) e.getKey(), ints(e.getValue()));
            }
            return map;
        }
        return value;
    }

    public static List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    public static Map<String, Object> byId(String table, Object id) {
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get("id")).equals(String.valueOf(id))) {
                return row;
            }
        }
        return null;
    }

    public static Map<String, Object> insert(String table, Map<String, Object> row) {
        row.put("id", nextId++);
        table(table).add(row);
        return row;
    }

    /** Rows of page pageNo (from 1) of size pageSize. */
    public static <T> List<T> page(List<T> rows, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + pageSize, rows.size())));
    }

    /** A map from alternating keys and values. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
